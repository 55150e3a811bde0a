package com.obtenex.suspension_trainer.dao;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.comparator.Sorts;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LocalPokeDAOTest extends AppTest {

    private static void save(LocalPokeDAO dao, String selfRef, String subject, long receivedAt) {
        LocalPoke poke = new LocalPoke(new PokePushPayLoadDtoV2_0.Data());
        poke.setSelfRef(selfRef);
        poke.setSubject(subject);
        poke.setReceptionTime(receivedAt);
        dao.savePoke(poke);
    }

    @Test
    public void newestFirstAndReadFlagKept() throws Exception {
        LocalPokeDAO dao = new LocalPokeDAO(RuntimeEnvironment.getApplication());
        dao.open();
        save(dao, "a", "first", 1000);
        save(dao, "b", "latest", 3000);
        save(dao, "a", "again", 2000);
        List<LocalPoke> pokes = dao.getAllPokes(Sorts.POKE_RECEPTION_TIME);
        assertEquals("latest", pokes.get(0).getSubject());
        assertEquals("again", pokes.get(1).getSubject());
        assertEquals("first", pokes.get(2).getSubject());

        dao.markPokeHasBeenRead(dao.findPoke("a"));
        dao.close();
        dao.open();
        assertTrue(dao.findPoke("a").hasBeenRead());
        assertEquals("again", dao.findPoke("a").getSubject());
        assertFalse(dao.findPoke("b").hasBeenRead());
        dao.close();
    }
}

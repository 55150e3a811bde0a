/*
 * Tests the training program cache. A damaged training_program_file in the app's files directory
 * is replaced by a fresh fetch on the next launch. A changed stored build version makes
 * F7Manager.init treat the start as a first launch, with the fetching progress text.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Application;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainingProgramHelperTest extends AppTest {

    /** A damaged cached program is fetched and cached again; an app update counts as a first launch and fetches anew. */
    @Test
    public void damagedCacheFallsBackToAFetchAndAnUpdateFetchesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launchHome();
        // Written over after the first launch has cached the program, so the next init finds only
        // "damaged".
        File cache = new File(app.getFilesDir(), "training_program_file");
        FileOutputStream out = new FileOutputStream(cache);
        out.write("damaged".getBytes());
        out.close();

        F7Manager.init(app);
        launchHome();
        assertEquals(8, F7Manager.TrainingProgramHelper.getTrainingDays().size());
        // More than 1000 bytes, against the 7 of "damaged", shows the fetched program was written
        // back.
        assertTrue(cache.length() > 1000);

        // A stored build version of "0" differs from the running one, so init counts the start as
        // an update.
        F7Manager.PrefsHelper.setBuildVersion("0");
        F7Manager.init(app);
        assertTrue(F7Manager.IsFirstLaunch);
        assertEquals(app.getString(R.string.progress_fetching_training_program_data),
                F7Manager.TrainingProgramHelper.getProgressText());
    }
}

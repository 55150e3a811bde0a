package com.obtenex.suspension_trainer.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.BasePayLoadDto;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;
import com.google.gson.Gson;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the push messages (com.google.android.c2dm.intent.RECEIVE). A message carries the
 * fields of BasePayLoadDto.Data as extras: pushType, jsonEncodedDTO and DTOMediaType. A poke
 * (pushType POKE, jsonEncodedDTO a PokePushPayLoadDtoV2_0.Data) is stored with its reception time,
 * so the notification center lists it and opening it marks it read, then notified. Other push
 * types are not shown by this app.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_PUSH_TYPE = "pushType";
    private static final String EXTRA_JSON_ENCODED_DTO = "jsonEncodedDTO";

    /**
     * One notification: a new poke replaces the one shown. The notification center lists them all.
     */
    private static final int POKE_NOTIFICATION_ID = 1;

    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.receiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BasePayLoadDto.PUSH_TYPE.POKE.toString().equals(intent.getStringExtra(EXTRA_PUSH_TYPE))) {
            return;
        }

        String payload = intent.getStringExtra(EXTRA_JSON_ENCODED_DTO);
        PokePushPayLoadDtoV2_0.Data data = new Gson().fromJson(payload, PokePushPayLoadDtoV2_0.Data.class);
        LocalPoke poke = new LocalPoke(data);
        poke.setReceptionTime(System.currentTimeMillis());
        storePoke(context, poke);

        // The subject is the text shown when the poke has no notification message of its own.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_fit)
                .setAutoCancel(true);
        PendingIntent contentIntent = PushHelper.createPokeIntent(context, builder, data.getSubject(), payload);
        builder.setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(POKE_NOTIFICATION_ID, builder.build());
    }

    /**
     * A poke that cannot be stored is still notified.
     */
    private void storePoke(Context context, LocalPoke poke) {
        LocalPokeDAO dao = new LocalPokeDAO(context);
        try {
            dao.open();
            dao.savePoke(poke);
        } catch (SQLException e) {
            mLogger.error("Poke not stored: " + e.getMessage());
        } finally {
            dao.close();
        }
    }
}

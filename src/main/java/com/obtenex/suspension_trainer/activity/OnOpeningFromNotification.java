/*
 * Contract for a screen that detects a notification launch from its intent and then acts on the
 * extras.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.Bundle;

public interface OnOpeningFromNotification {
    public boolean checkIfComingFromNotification(Intent intent);
    public void handleNotificationIntent(Bundle bundle);
}

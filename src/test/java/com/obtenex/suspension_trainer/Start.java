package com.obtenex.suspension_trainer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches SplashActivity as Android would (AppTest holds the host's part),
 * lets the first load open HomeActivity, and prints the texts the screen shows, one a line.
 * Kept out of the normal test run.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        try {
            HomeActivity home = launchHome();
            Thread.sleep(3000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + home.getClass().getSimpleName());
            printTexts(home.getWindow().getDecorView());
        } finally {
            WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

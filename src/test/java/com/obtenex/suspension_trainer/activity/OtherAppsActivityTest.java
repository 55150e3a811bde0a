/*
 * Opens the popular apps screen from the drawer, checks its three bundled entries, and checks that
 * tapping one starts a store intent for that app.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;

import org.junit.Test;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The popular apps screen. */
public class OtherAppsActivityTest extends AppTest {

    @Test
    public void bundledAppsOpenTheirStorePage() throws Exception {
        HomeActivity home = launchHome();
        home.findViewById(R.id.nav_popular).performClick();
        OtherAppsActivity apps = startNext(home, OtherAppsActivity.class);
        // The main looper is idled so the adapter is filled before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.recycler_popular_apps);
        assertEquals(3, list.getAdapter().getItemCount());
        // This returns the view holder that is laid out at position 1, the second app.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Popular App Two", text(second, R.id.popular_app_name));
        second.performClick();
        assertEquals("market://details?id=com.example.popular_app_two", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}

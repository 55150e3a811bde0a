package com.obtenex.suspension_trainer.helper;

import android.support.v4.view.ViewPager;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.WorkoutScreens;

import org.junit.Test;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;

public class WorkoutNavigatorHelperTest extends WorkoutScreens {

    /** A card per training day, arrows jump between levels, premium cards (level 3 on) show the purchase label. */
    @Test
    public void cardsByLevelWithLevelJumpsAndPremiumLabels() throws Exception {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Level 1", text(home.findViewById(R.id.level_name)));

        home.findViewById(R.id.right_arrow).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Level 2", text(home.findViewById(R.id.level_name)));
        home.findViewById(R.id.right_arrow).performClick();
        assertEquals(6, pager.getCurrentItem());
        // only the first card of the first premium level names the price
        assertEquals("Unlock premium levels\n$2.99", startLabel(home, 6));
        assertEquals("Unlock premium levels", startLabel(home, 7));
        assertEquals("Start", startLabel(home, 5));

        home.findViewById(R.id.left_arrow).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}

package com.obtenex.suspension_trainer.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.WorkoutCardFragment;

import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.robolectric.Shadows.shadowOf;

/** The user's way to the workout screens: the cards of the home header, and taps on them. */
@Config(qualifiers = "h1600dp")
public abstract class WorkoutScreens extends AppTest {

    /** The card at the position, held while it is the current page or a neighbour. */
    protected static WorkoutCardFragment card(HomeActivity home, int position) {
        return (WorkoutCardFragment) home.getSupportFragmentManager().findFragmentById(R.id.loading)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    protected static String startLabel(HomeActivity home, int position) {
        return text(card(home, position).getView(), R.id.start_button);
    }

    /** Swipes the header to the card and taps it, then waits out a double tap. */
    protected static void tapCard(HomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        View view = card(home, position).getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
    }

    protected static WorkoutActivity openDay(HomeActivity home, int position) throws Exception {
        tapCard(home, position);
        return startNext(home, WorkoutActivity.class);
    }

    /** The exercise's row in the workout day's list. */
    protected static View exerciseRow(WorkoutActivity day, int exercise) {
        ListView list = (ListView) day.findViewById(R.id.workout_listview);
        return list.getChildAt(list.getHeaderViewsCount() + exercise);
    }
}

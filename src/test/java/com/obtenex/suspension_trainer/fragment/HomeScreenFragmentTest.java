/*
 * Tests the home screen's single RecyclerView. Position 0 is a header and position 1 the tab
 * toggler, so content rows start at 2. Trending apps sit two to a row and open Play Store pages,
 * or market URLs from the bundled list once the server is gone. The locker room groups products
 * under category headers with a load-more row, keeps favourites across F7Manager.init, and opens
 * the browser and an email dialog. The filter screen scrolls the list to a group. openHome must
 * run first in each test, since tab and row use the mHome and mList it sets.
 */
package com.obtenex.suspension_trainer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obtenex.suspension_trainer.AppSteps;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.FilterHomeActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.standin.WebServiceStandIn;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.applyFilter;
import static com.obtenex.suspension_trainer.AppSteps.openFilter;
import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's trending apps and locker room tabs. */
public class HomeScreenFragmentTest extends AppTest {

    /**
     * Set by openHome; every helper below reads them.
     */
    private HomeActivity mHome;
    private RecyclerView mList;

    @Test
    public void trendingTabOpensTheAppUrl() throws Exception {
        openHome();
        // The three rows hold 2 + 2 + 1 apps, and header plus toggler bring the count to 5.
        assertEquals(5, mList.getAdapter().getItemCount()); // 5 apps two a row, after header and toggler
        // Row 2 is the first app row, and its right item is the second app.
        row(2).findViewById(R.id.right_item).performClick();
        Intent view = shadowOf(mHome).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.runtracker", view.getDataString());

        // the row of two, recycled for the last row, which holds the fifth app alone
        RecyclerView.ViewHolder recycled = mList.findViewHolderForAdapterPosition(2);
        // Binding position 4, the fifth app alone, into the holder made for position 2 checks that
        // a reused two-app row hides its right half.
        mList.getAdapter().bindViewHolder(recycled, 4);
        assertFalse(recycled.itemView.findViewById(R.id.popular_app_name_right).isShown());
    }

    @Test
    public void trendingFallsBackToBundledAppsOpeningTheStore() throws Exception {
        openHome();
        // With the server stopped, the new fetch falls back to the bundled apps. Switching tabs
        // away and back rebinds the list with them.
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        F7Manager.TrendingAppsHelper.fetchTrendingApps();
        tab(R.id.toggler_second_button);
        tab(R.id.toggler_first_button);
        // Header, toggler and two rows make 4, so the bundled apps fill one full row and one half
        // row, with the third app on the left of row 3.
        assertEquals(4, mList.getAdapter().getItemCount());
        assertEquals("Popular App Three", text(row(3), R.id.popular_app_name_left));
        row(3).findViewById(R.id.left_item).performClick();
        assertEquals("market://details?id=com.example.popular_app_three", shadowOf(mHome).getNextStartedActivity().getDataString());
    }

    @Test
    public void lockerTabGroupsLoadsMoreKeepsFavouritesOpensPage() throws Exception {
        openHome();
        tab(R.id.toggler_second_button);
        // The rows 2 to 7 expected before any load more. Headers at i 0, 3 and 5 mean the first
        // group shows three products, followed by load more.
        String[] names = {"Suspension Trainer Pro", "Suspension Trainer Home", "Suspension Trainer Go",
                "Training Gloves", "Exercise Mat", "Training Shirt"};
        for (int i = 0; i < names.length; i++) {
            View row = row(i + 2);
            assertEquals(names[i], text(row, R.id.txt_locker_room_item_name));
            // a header over each group's first product; load more under the third of a longer group
            assertEquals(i == 0 || i == 3 || i == 5, visible(row, R.id.txt_locker_room_item_category));
            assertEquals(i == 2, visible(row, R.id.container_locker_room_item_load_more));
        }
        // Row 4 is the third product, the one carrying load more. The first group's two further
        // products are inserted right after it, at rows 5 and 6.
        row(4).findViewById(R.id.txt_locker_room_item_load_more).performClick();
        assertEquals("Door Anchor", text(row(5), R.id.txt_locker_room_item_name));
        assertEquals("Extension Strap", text(row(6), R.id.txt_locker_room_item_name));
        assertFalse(visible(row(4), R.id.container_locker_room_item_load_more));

        // Row 2's product is the one whose API URL ends in p101. Each init rereads favourites as a
        // new launch would, so the add and the later removal must both have been stored.
        row(2).findViewById(R.id.add_to_fav).performClick();
        F7Manager.init(RuntimeEnvironment.getApplication()); // a new launch
        assertTrue(F7Manager.LockerRoomHelper.getFavProductMap().containsKey("http://localhost:8089/v1/products/p101"));
        row(2).findViewById(R.id.add_to_fav).performClick();
        F7Manager.init(RuntimeEnvironment.getApplication());
        assertTrue(F7Manager.LockerRoomHelper.getFavProductMap().isEmpty());

        // Row 3 opens its product page in WebBrowserActivity.
        row(3).findViewById(R.id.container_locker_room_open_web).performClick();
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a screen too short to lay out the list's own tabs, the sticky tabs switch the list. */
    @Test
    @Config(qualifiers = "h200dp")
    public void shortScreenSwitchesTabsWithTheStickyTabs() throws Exception {
        openHome();
        // At 200dp high, the list's own toggler row is not laid out, so the click goes to the
        // sticky toggler, and row 2 must then show the locker room.
        mHome.findViewById(R.id.sticky_toggler).findViewById(R.id.toggler_second_button).performClick();
        assertEquals("Suspension Trainer Pro", text(row(2), R.id.txt_locker_room_item_name));
    }

    @Test
    public void emailRefusesAnEmptyAddressThenMails() throws Exception {
        openHome();
        tab(R.id.toggler_second_button);
        // The email dialog is a DialogFragment tagged "email_dialog". It is added after the click,
        // so the looper is idled before looking it up.
        row(2).findViewById(R.id.txt_locker_room_item_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) mHome.getSupportFragmentManager().findFragmentByTag("email_dialog")).getDialog();
        View send = dialog.findViewById(R.id.dialog_email_send);
        EditText address = (EditText) dialog.findViewById(R.id.dialog_email_address);
        // the user leaves the app and comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mHome);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mHome);
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        // With an empty address, the dialog stays open with an error on the field, and no mail
        // activity starts.
        assertTrue(dialog.isShowing() && address.getError() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With an address, a SENDTO intent starts, and the address is its scheme-specific part.
        address.setText("me@example.com");
        send.performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("me@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void filterScreenJumpsToAProductGroup() throws Exception {
        openHome();
        tab(R.id.toggler_second_button);
        FilterHomeActivity filter = openFilter(mHome);
        RecyclerView groups = (RecyclerView) filter.findViewById(R.id.recycler_filter_home);
        // Position 0 has no icon. Rebinding it with position 1 checks that a reused holder shows
        // the icon again.
        RecyclerView.ViewHolder recycled = groups.findViewHolderForAdapterPosition(0); // "All Product Groups", no icon
        groups.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.img_item_list_filter_home_icon).getVisibility());
        groups.findViewHolderForAdapterPosition(3).itemView.performClick(); // Apparel; row 0 is "no selection"
        applyFilter(mHome, filter);
        // Position 7 is Training Shirt, the last row before any load more. The wait ends only once
        // that row lies wholly inside the list's bounds, proving the jump scrolled to Apparel.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView.ViewHolder shirt = mList.findViewHolderForAdapterPosition(7);
                return shirt != null && shirt.itemView.getTop() >= 0 && shirt.itemView.getBottom() <= mList.getHeight();
            }
        });
    }

    /**
     * The list is looked up only after it exists, as it is not yet there when launchHome returns.
     */
    private void openHome() throws Exception {
        mHome = launchHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mHome.findViewById(R.id.recycler_event_list) != null;
            }
        });
        mList = (RecyclerView) mHome.findViewById(R.id.recycler_event_list);
    }

    private void tab(int button) {
        // The toggler buttons live in row 1 of the list.
        row(1).findViewById(button).performClick();
    }

    private View row(int position) {
        return AppSteps.row(mList, position);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    private static boolean visible(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

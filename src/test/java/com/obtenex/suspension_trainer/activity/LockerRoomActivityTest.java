/*
 * Walks LockerRoomActivity through its profile grid, product lists, favourites and back
 * navigation. The screen is reached from the drawer, built directly, or opened from a poke intent.
 * Every lookup goes through row(), which waits until the named RecyclerView holds exactly the
 * expected number of rows, because content arrives from background loads. That count also shows
 * which list is on screen, and the toolbar title names the mode. mLocker must be set before row()
 * or title() runs.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.obtenex.suspension_trainer.AppSteps;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The locker room screen. */
public class LockerRoomActivityTest extends AppTest {

    /**
     * Set at the start of each test. row() and title() read it.
     */
    private LockerRoomActivity mLocker;

    @Test
    public void profilesProductsLoadMoreFavouritesAndBack() throws Exception {
        HomeActivity home = launchHome();
        home.findViewById(R.id.nav_locker).performClick();
        mLocker = startNext(home, LockerRoomActivity.class);
        row(R.id.recycler_locker_room_profiles, 2, 1).performClick(); // Outdoor Training
        assertEquals("Products", title());
        View beam = row(R.id.recycler_locker_room_list, 6, 2); // 3 + 2 + 1 of its groups
        assertEquals("Beam Anchor", text(beam, R.id.txt_locker_room_item_name));
        // Load more on this row adds one product, so the list grows from 6 to 7 rows and the next
        // product appears at position 3.
        beam.findViewById(R.id.txt_locker_room_item_load_more).performClick();
        assertEquals("Anchor Carabiner Set", text(row(R.id.recycler_locker_room_list, 7, 3), R.id.txt_locker_room_item_name));
        // The product marked here as a favourite is the single row the favourites list shows
        // later.
        row(R.id.recycler_locker_room_list, 7, 0).findViewById(R.id.add_to_fav).performClick();

        mLocker.findViewById(R.id.img_simple_toolbar).performClick(); // the back arrow
        // Waiting for the profiles grid to return to 2 rows confirms that the back arrow led to
        // the grid.
        row(R.id.recycler_locker_room_profiles, 2, 0);
        assertEquals("Profiles", title());
        mLocker.findViewById(R.id.txt_locker_room_favorites).performClick();
        assertEquals("Tree Anchor Strap", text(row(R.id.recycler_locker_room_list, 1, 0), R.id.txt_locker_room_item_name));
        assertEquals("Favorites", title());
        // Back unwinds one level at a time: the first press returns from favourites to the grid,
        // and the second finishes the activity.
        mLocker.onBackPressed();
        row(R.id.recycler_locker_room_profiles, 2, 0);
        mLocker.onBackPressed();
        assertTrue(mLocker.isFinishing());
    }

    /**
     * The screen is built without home so that the controller can drive its lifecycle directly.
     */
    @Test
    public void aProfileListStaysAfterComingBackFromAProductPage() throws Exception {
        ActivityController<LockerRoomActivity> controller = Robolectric.buildActivity(LockerRoomActivity.class).setup();
        mLocker = controller.get();
        row(R.id.recycler_locker_room_profiles, 2, 0).performClick();
        // Opening a product's web link starts WebBrowserActivity. The test then simulates a return
        // from that page.
        row(R.id.recycler_locker_room_list, 5, 0).findViewById(R.id.container_locker_room_open_web).performClick();
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(mLocker).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume(); // back from the product page
        // The same 5-row list after the restart shows that the product list was not reset to the
        // grid.
        row(R.id.recycler_locker_room_list, 5, 0);
        mLocker.findViewById(R.id.img_simple_toolbar).performClick(); // back goes to the grid
        row(R.id.recycler_locker_room_profiles, 2, 0);
    }

    /** A poke naming products opens on them; back leaves. */
    @Test
    public void productsFromAPokeAndBackLeaves() throws Exception {
        launchHome(); // loads the program whose products the poke names
        // Products 5 and 6 of the loaded program (the subList end is exclusive) are serialised to
        // JSON, so the poke carries real products.
        String products = new Gson().toJson(F7Manager.TrainingProgramHelper.getTrainingProgram().getProducts().subList(5, 7));
        // PushHelper builds the intent that a tapped poke would open, from a LocalPoke that wraps
        // the payload Gson parsed.
        Intent opened = PushHelper.createPokeIntent(RuntimeEnvironment.getApplication(), new LocalPoke(new Gson().fromJson(
                "{\"selfRef\":\"poke-1\",\"notificationAction\":\"SHOW_LANDING_SCREEN\",\"type\":\"LOCKER_FILTER\",\"landingScreen\":\"LOCKER_FILTER\","
                        + "\"products\":" + products + "}", PokePushPayLoadDtoV2_0.Data.class)));
        assertEquals(LockerRoomActivity.class.getName(), opened.getComponent().getClassName());
        // Launched with that intent, the screen opens directly on a 2-row product list.
        mLocker = Robolectric.buildActivity(LockerRoomActivity.class, opened).setup().get();
        assertEquals("Special Promotions", text(row(R.id.recycler_locker_room_list, 2, 0), R.id.txt_locker_room_item_category));
        assertEquals("Exercise Mat", text(row(R.id.recycler_locker_room_list, 2, 1), R.id.txt_locker_room_item_name));
        // The screen was not entered through the grid, so a single back press finishes it.
        mLocker.onBackPressed();
        assertTrue(mLocker.isFinishing());
    }

    /**
     * The server is stopped before the screen loads, so the profiles request fails. The test waits
     * for a toast rather than a fixed delay, and the grid stays empty.
     */
    @Test
    public void profilesThatFailToLoadAreReported() throws Exception {
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        mLocker = Robolectric.buildActivity(LockerRoomActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        assertEquals(0, ((RecyclerView) mLocker.findViewById(R.id.recycler_locker_room_profiles)).getAdapter().getItemCount());
    }

    /** Waits until the list with this id shows the given number of rows, and gives one. */
    private View row(final int id, final int count, int position) throws Exception {
        // Fails through waitFor's deadline if the list never appears or never reaches exactly
        // count rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) mLocker.findViewById(id);
                return list != null && list.getAdapter().getItemCount() == count;
            }
        });
        return AppSteps.row((RecyclerView) mLocker.findViewById(id), position);
    }

    /**
     * The toolbar title tells whether profiles, products or favourites are showing.
     */
    private String title() {
        return text(mLocker.findViewById(R.id.txt_toolbar_simple));
    }
}

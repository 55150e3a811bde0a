/*
 * Drives the home screen's events tab on the fresh server and device that AppTest sets up. Each
 * test launches home, taps the toggler's third button to show events, and then polls the event
 * RecyclerView's adapter count, because results arrive from background loads. The list, row and
 * filter helpers all read the shared mHome field, so launchHome must run before any of them. The
 * shadowed geocoder returns one fixed address for every point, so the address the app stores for
 * the user's event zone can be checked exactly. Tests without setDeviceLocation launch with
 * location off and answer the "location services" dialog through its positive or negative button.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.obtenex.suspension_trainer.AppSteps;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.applyFilter;
import static com.obtenex.suspension_trainer.AppSteps.openFilter;
import static com.obtenex.suspension_trainer.AppSteps.setDeviceLocation;
import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's events tab and its filter. */
@Config(shadows = EventsTabTest.DeviceGeocoder.class)
public class EventsTabTest extends AppTest {

    /** The device's geocoder, which places every point at one address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocation on every instance; latitude,
         * longitude and max are ignored. The app joins the two lines with a comma and a space,
         * which is the text the first test reads back from the user's first event zone centre.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "720 SW Broadway");
            address.setAddressLine(1, "Portland, OR");
            return Collections.singletonList(address);
        }
    }

    /**
     * Set by each test from launchHome. list(), row() and filter() all read it, so it must be set
     * before any of them is called.
     */
    private HomeActivity mHome;

    /**
     * One flow covers the first page, load more, the filter and the details screen, because each
     * step depends on the list state the one before it left.
     */
    @Test
    public void nearbyEventsLoadMoreFilterAndDetails() throws Exception {
        setDeviceLocation();
        mHome = launchHome();
        // The toggler is adapter row 1, just below the header. Its third button switches to events
        // and starts the search.
        row(1).findViewById(R.id.toggler_third_button).performClick();
        waitForRows(52); // header, toggler, the first 25 events' 49 occurrences, load more
        assertEquals("Suspension Basics Class", text(row(2), R.id.event_name));
        assertEquals("0.1 mi", text(row(2), R.id.event_distance));
        assertEquals("720 SW Broadway, Portland, OR", F7Manager.UserHelper.getUserUsingRef(
                F7Manager.PrefsHelper.getUserRef()).getEventZones().get(0).getCenter().getAddress());

        // With 52 rows, index 51 is the last row, the load-more row. Clicking it asks for the next
        // page.
        row(51).performClick();
        waitForRows(57); // 28 events, nothing more to load
        assertEquals(15, F7Manager.SearchEventsHelper.getPlaces().size()); // a place on both pages is listed once

        row(30); // scrolled down, past the rows the filter leaves
        filter(5, 2); // 5 miles, Cycling (row 0 is all types; the types are sorted by name)
        waitForRows(4);
        assertEquals("Lloyd Spin Session", text(row(3), R.id.event_name));
        assertEquals("Cycling", text(row(3), R.id.event_activity_name));
        // Row 2 of the filtered list opens that event's details. startNext takes the intent home
        // just started and builds EventDetailsActivity from it.
        row(2).performClick();
        EventDetailsActivity details = startNext(mHome, EventDetailsActivity.class);
        assertEquals("1.5 mi - Lloyd District", text(details.getWindow().getDecorView(), R.id.event_details_location_distance));
        // The first click succeeds because Robolectric does not check intent resolution by
        // default. The geo URI carries the place's coordinates twice and the place name as its
        // label.
        View place = details.findViewById(R.id.event_details_location_clickable);
        place.performClick();
        assertEquals("geo:45.530998,-122.653999?q=45.530998,-122.653999(Lloyd Center Gym)",
                shadowOf(details).getNextStartedActivity().getDataString());
        // After this, starting an intent that no activity resolves fails. The second click
        // therefore takes the no-map-app path, which shows the toast checked next.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no maps app
        place.performClick();
        assertEquals(details.getString(R.string.no_map_app_found_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The server is stopped after the first page, so the load-more request fails. The adapter must
     * go back to 52 rows, and the helper must still hold only the 25 first-page events.
     */
    @Test
    public void aFailedLoadMoreKeepsTheEventsShown() throws Exception {
        setDeviceLocation();
        mHome = launchHome();
        row(1).findViewById(R.id.toggler_third_button).performClick();
        waitForRows(52);
        // AppTest.setUpDevice starts a new server before each test, so stopping it here affects
        // only this test.
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        row(51).performClick();
        waitForRows(52); // back from the loading view to the events already loaded
        assertEquals(25, F7Manager.SearchEventsHelper.getEvents().size());
    }

    /** Location turned on from the dialog's settings screen is used, and the dialog is not asked again. */
    @Test
    public void locationTurnedOnInSettingsIsUsed() throws Exception {
        mHome = launchHome(); // location off
        row(1).findViewById(R.id.toggler_third_button).performClick();
        // Idling the main looper lets the dialog fragment be added before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) mHome.getSupportFragmentManager().findFragmentByTag("location services"))
                .getDialog().findViewById(R.id.positive_click).performClick();
        // Location is turned on before the settings result comes back, as if the user had switched
        // it on in the settings screen.
        setDeviceLocation();
        // The activity that home started for result hands back a canceled code, yet the events
        // must still load to 52 rows afterwards.
        shadowOf(mHome).receiveResult(shadowOf(mHome).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitForRows(52);
        // Leaving the events tab and returning repeats the location check. The null lookup then
        // shows that the dialog was not added a second time.
        row(1).findViewById(R.id.toggler_first_button).performClick();
        row(1).findViewById(R.id.toggler_third_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mHome.getSupportFragmentManager().findFragmentByTag("location services"));
    }

    /**
     * After the location dialog is declined, a 1-mile radius filter must not fetch events or
     * change the list.
     */
    @Test
    public void radiusFilterWithoutLocationFetchesNothing() throws Exception {
        mHome = launchHome(); // location off
        row(1).findViewById(R.id.toggler_third_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) mHome.getSupportFragmentManager().findFragmentByTag("location services");
        ask.getDialog().findViewById(R.id.negative_click).performClick();
        // Miles 1 maps to seek bar progress 0. Type row 0 leaves the type filter untouched.
        filter(1, 0);
        // The test waits for any search task to end first, so a late task cannot change
        // hasEventListChanged after the assertion.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !F7Manager.SearchEventsHelper.isAsyncTaskRunning();
            }
        });
        assertFalse(F7Manager.SearchEventsHelper.hasEventListChanged());
        // Two rows means only the header and the toggler are shown.
        assertEquals(2, list().getAdapter().getItemCount());
    }

    /** Drags the filter's radius to the miles, taps the type row (when above 0) and applies. */
    private void filter(int miles, int typeRow) {
        FilterHomeActivity filter = openFilter(mHome);
        SeekBar bar = (SeekBar) filter.findViewById(R.id.seekbar_filter_event_radius);
        // Progress is miles minus one, so progress 0 is 1 mile; filter(5, 2) sets progress 4.
        bar.setProgress(miles - 1);
        // setProgress does not fire onStopTrackingTouch. Calling it by hand ends the drag as a
        // lifted finger would, for code that listens only there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Type row 0 is all types, so nothing is tapped. findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        if (typeRow > 0) {
            ((RecyclerView) filter.findViewById(R.id.recycler_filter_home)).findViewHolderForAdapterPosition(typeRow).itemView.performClick();
        }
        applyFilter(mHome, filter);
    }

    /**
     * Polls through AppTest.waitFor until its 20-second deadline. The count must match exactly,
     * and list() is null-checked because the view may not be in the layout yet.
     */
    private void waitForRows(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list() != null && list().getAdapter().getItemCount() == count;
            }
        });
    }

    private RecyclerView list() {
        return (RecyclerView) mHome.findViewById(R.id.recycler_event_list);
    }

    /**
     * Delegates to AppSteps.row, passing this screen's event list.
     */
    private View row(int position) {
        return AppSteps.row(list(), position);
    }
}

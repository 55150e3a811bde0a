/*
 * Tests WebBrowserActivity in the two modes its intent factories build. A training-program product
 * loads its shop page, hides the toolbar title, and offers favourite and email. A plain URL with a
 * title shows that title and hides the favourite. For the navigation checks, the WebView history
 * is faked through ShadowWebView, and the back and forward icons are read back. The last step
 * checks the ACTION_VIEW intent that opens the page outside the app.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web browser. */
public class WebBrowserActivityTest extends AppTest {

    /**
     * The activity under test. It is reassigned for the second mode, and icon reads from whichever
     * is current.
     */
    private WebBrowserActivity mBrowser;

    /** A product page offers email and favourite; a plain URL shows its title, goes back, forward and outside. */
    @Test
    public void productPageOrPlainUrlWithTitleBackForwardAndOpenOutside() throws Exception {
        HomeActivity home = launchHome();
        // The first product of the cached program, the one with id p101.
        mBrowser = Robolectric.buildActivity(WebBrowserActivity.class, WebBrowserActivity.createIntentWithProductFromTrainingProgram(
                home, F7Manager.TrainingProgramHelper.getProductList().get(0))).setup().get();
        assertEquals("https://shop.example.com/products/p101", shadowOf((WebView) mBrowser.findViewById(R.id.webview_web_browser)).getLastLoadedUrl());
        assertEquals(View.GONE, mBrowser.findViewById(R.id.txt_webview_toolbar).getVisibility());
        mBrowser.findViewById(R.id.img_webview_toolbar_fav).performClick();
        assertEquals(R.drawable.heart_icon_active, icon(R.id.img_webview_toolbar_fav));
        // The favourite map is keyed by the product's API URL on localhost:8089, not by the shop
        // URL it loads.
        assertTrue(F7Manager.LockerRoomHelper.getFavProductMap().containsKey("http://localhost:8089/v1/products/p101"));
        assertEquals(View.VISIBLE, mBrowser.findViewById(R.id.img_webview_toolbar_email).getVisibility());

        String url = "https://shop.example.com/offers";
        mBrowser = Robolectric.buildActivity(WebBrowserActivity.class,
                WebBrowserActivity.createIntentWithoutLoadingImage(home, "Offers", url)).setup().get();
        assertEquals("Offers", text(mBrowser.findViewById(R.id.txt_webview_toolbar)));
        assertEquals(View.GONE, mBrowser.findViewById(R.id.img_webview_toolbar_fav).getVisibility());

        WebView web = (WebView) mBrowser.findViewById(R.id.webview_web_browser);
        ShadowWebView page = shadowOf(web);
        // Two history entries with the current one last: back is possible, forward is not.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "/1"); // the user follows a link
        // The icons are checked only after these page-load callbacks have fired and the main
        // looper has run its posted work.
        page.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url + "/1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.back_active, icon(R.id.img_web_browser_go_back));
        assertEquals(R.drawable.front_inactive, icon(R.id.img_web_browser_go_forward));
        // Going back lands on the first entry, which flips both icons: back becomes inactive and
        // forward active.
        mBrowser.findViewById(R.id.img_web_browser_go_back).performClick();
        assertEquals(R.drawable.back_inactive, icon(R.id.img_web_browser_go_back));
        assertEquals(R.drawable.front_active, icon(R.id.img_web_browser_go_forward));
        mBrowser.findViewById(R.id.img_web_browser_go_forward).performClick();
        assertEquals(R.drawable.front_inactive, icon(R.id.img_web_browser_go_forward));

        // The handler is called directly with a null view. The expected data is the URL the
        // activity was opened with, not url/1, where the history was moved.
        mBrowser.onGoToChromeClicked(null);
        Intent outside = shadowOf(mBrowser).getNextStartedActivity();
        // Action and data are joined into one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_VIEW + " " + url, outside.getAction() + " " + outside.getDataString());
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through its shadow,
     * so it can be compared with R.drawable constants.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) mBrowser.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

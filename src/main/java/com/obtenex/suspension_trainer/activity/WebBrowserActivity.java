/*
 * Shows a web page inside the app with a back/forward footer and a loading overlay that can show a
 * product image. The toolbar shows either a plain title or favorite and email actions for a
 * product. Static factories put the URL, title, image ref, product ref and source flag into
 * extras. onCreate reads them back, looks up the product in the training program or the locker
 * room according to the flag, and starts loading. The overlay hides when a page finishes, scroll
 * callbacks show or hide the footer, and the scroll listener is attached only between resume and
 * pause. A push web URL in the extras makes it open a fresh browser for that URL and finish.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dialog.EmailDialog;
import com.obtenex.suspension_trainer.helper.EmailHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.view.ObservableWebView;

import net.frakbot.imageviewex.ImageViewNext;

public class WebBrowserActivity extends ChildActivity
    implements ObservableWebView.OnScrollChanged,
               EmailDialog.OnDialogButtonClicked {

    private static final String EXTRA_INTENT_WEB_BROWSER_URL = "extra_intent_web_browser_url";
    private static final String EXTRA_INTENT_WEB_BROWSER_TITLE = "extra_intent_web_browser_title";
    private static final String EXTRA_INTENT_WEB_BROWSER_IMAGE_REF = "extra_intent_image_ref";
    private static final String EXTRA_INTENT_WEB_BROWSER_PRODUCT_REF = "extra_intent_product_ref";
    private static final String EXTRA_INTENT_WEB_BROWSER_PRODUCT_SOURCE = "extra_intent_product_source";
    /**
     * Marker image ref. createIntent rejects a null imageRef, so callers with no image pass this
     * marker to get an intent, and onCreate hides the image view when it sees it.
     */
    private static final String NO_LOADING_IMAGE = "no_loading_image";

    /**
     * Non-null only when a product ref was passed and the chosen helper returned a product; it
     * decides which toolbar layout onToolBarReady builds.
     */
    private ProductWithGroupRef mProduct;
    private EmailDialog mEmailDialog;

    private ObservableWebView mWebView;
    private LinearLayout mFooter;
    private ImageView mImgGoForward;
    private ImageView mImgGoBack;
    private String mUrl;
    private LinearLayout mContainerLoading;

    /**
     * After every finished page it refreshes the history arrows and hides the overlay. The overlay
     * is never shown again, so later navigations run without it.
     */
    private class ObtenexWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateImages();
            if (mContainerLoading.getVisibility() == View.VISIBLE) {
                mContainerLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Returns null unless the url is non-empty and imageRef is non-null, so callers must check the
     * result; for example, a product with an empty purchase URL gets no intent. title and
     * productRef may be null. isFromHome tells onCreate which helper resolves the product.
     */
    private static Intent createIntent(Context context,
                                String title,
                                String url,
                                String imageRef,
                                String productRef,
                                boolean isFromHome) {
        Intent intent = null;
        if (url != null && url.length() != 0 && imageRef != null) {
            intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra(WebBrowserActivity.EXTRA_INTENT_WEB_BROWSER_URL, url);
            intent.putExtra(WebBrowserActivity.EXTRA_INTENT_WEB_BROWSER_TITLE, title);
            intent.putExtra(WebBrowserActivity.EXTRA_INTENT_WEB_BROWSER_IMAGE_REF, imageRef);
            intent.putExtra(WebBrowserActivity.EXTRA_INTENT_WEB_BROWSER_PRODUCT_REF, productRef);
            intent.putExtra(WebBrowserActivity.EXTRA_INTENT_WEB_BROWSER_PRODUCT_SOURCE, isFromHome);
        }
        return intent;
    }

    public static Intent createIntentWithProductFromLockerRoom(Activity context, ProductWithGroupRef product) {
        return createIntent(context, product.getName(), product.getPurchaseURL(), product.getImageRef(), product.getSelfRef(), false);
    }

    public static Intent createIntentWithProductFromTrainingProgram(Activity context, ProductWithGroupRef product) {
        return createIntent(context, product.getName(), product.getPurchaseURL(), product.getImageRef(), product.getSelfRef(), true);
    }

    /**
     * Uses the marker image and no product ref, so the page opens with only the title in the
     * toolbar.
     */
    public static Intent createIntentWithoutLoadingImage(Context context, String title, String url) {
        return createIntent(context, title, url, NO_LOADING_IMAGE, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.web_browser_activity);

        mContainerLoading = (LinearLayout) findViewById(R.id.container_webbrowser_loading);
        String imgLoading = getIntent().getStringExtra(EXTRA_INTENT_WEB_BROWSER_IMAGE_REF);
        // A missing or marker image ref hides the product image; any other value is loaded into
        // the image view.
        if (imgLoading != null && !imgLoading.equals(NO_LOADING_IMAGE)) {
            ((ImageViewNext) findViewById(R.id.img_locker_room_item))
                    .setUrl(imgLoading);
        } else {
            findViewById(R.id.img_locker_room_item).setVisibility(View.GONE);
        }

        String productRef = getIntent().getStringExtra(EXTRA_INTENT_WEB_BROWSER_PRODUCT_REF);
        if (productRef != null) {
            // An absent flag reads as false, which means a locker room lookup.
            boolean isFromHome = getIntent().getBooleanExtra(EXTRA_INTENT_WEB_BROWSER_PRODUCT_SOURCE, false);
            if (isFromHome) {
                this.mProduct = F7Manager.TrainingProgramHelper.findProductFromProgram(productRef);
            } else {
                this.mProduct = F7Manager.LockerRoomHelper.retrieveProduct(productRef);
            }
        }

        mImgGoBack = (ImageView) findViewById(R.id.img_web_browser_go_back);
        mImgGoForward = (ImageView) findViewById(R.id.img_web_browser_go_forward);

        mFooter = (LinearLayout) findViewById(R.id.footer_web_browser);

        mUrl = getIntent().getStringExtra(EXTRA_INTENT_WEB_BROWSER_URL);
        mWebView = (ObservableWebView) findViewById(R.id.webview_web_browser);
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The custom client is what drives the overlay hiding and arrow updates on page finish.
        mWebView.setWebViewClient(new ObtenexWebViewClient());
    }

    @Override
    ToolBarHelper.ToolBarType getToolBarType() {
        return ToolBarHelper.ToolBarType.TOOLBAR_CUSTOM;
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();

        findViewById(R.id.img_webview_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imgEmail = (ImageView) findViewById(R.id.img_webview_toolbar_email);
        final ImageView imgFav = (ImageView) findViewById(R.id.img_webview_toolbar_fav);
        TextView txtTitle = (TextView) findViewById(R.id.txt_webview_toolbar);
        // The product layout hides the title and shows the favorite and email actions; without a
        // product, the title from the extras is shown instead.
        if (this.mProduct != null) {
            txtTitle.setVisibility(View.GONE);

            // The starting heart reflects the stored favorite state at the moment the toolbar is
            // built.
            imgFav.setImageResource(F7Manager.LockerRoomHelper.isFavorite(mProduct) ? R.drawable.heart_icon_active : R.drawable.heart_icon_actionbar);

            imgEmail.setVisibility(View.VISIBLE);
            imgEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click makes a new dialog; the field keeps the latest one so onDestroy
                    // can detach its listener.
                    mEmailDialog = new EmailDialog();
                    mEmailDialog.setProduct(mProduct);
                    mEmailDialog.setListener(WebBrowserActivity.this);
                    mEmailDialog.show(getSupportFragmentManager(), "email_dialog");
                }
            });

            imgFav.setVisibility(View.VISIBLE);
            imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the stored state on each click and toggles it. The icon changes
                    // only on SUCCESS; on failure a toast appears and the icon keeps matching what
                    // is stored.
                    if (F7Manager.LockerRoomHelper.isFavorite(mProduct)) {
                        if (F7Manager.LockerRoomHelper.removeFromFav(mProduct) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                            ((ImageView) v).setImageResource(R.drawable.heart_icon_actionbar);
                        } else {
                            Toast.makeText(WebBrowserActivity.this, getResources().getString(R.string.error_removing_product_to_favs), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (F7Manager.LockerRoomHelper.addToFav(mProduct) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                            ((ImageView) v).setImageResource(R.drawable.heart_icon_active);
                        } else {
                            Toast.makeText(WebBrowserActivity.this, getResources().getString(R.string.error_adding_product_to_favs), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            imgEmail.setVisibility(View.GONE);
            imgFav.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(getIntent().getStringExtra(EXTRA_INTENT_WEB_BROWSER_TITLE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scroll callbacks reach this activity only while it is in the foreground; onPause
        // detaches them.
        mWebView.setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.removeListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        Bundle bundle = getIntent().getExtras();
        // A non-empty push URL starts a new browser with an empty title and no image, then
        // finishes this one.
        if(bundle != null && bundle.getString(PushHelper.EXTRAS_WEB_URL) != null && !bundle.getString(PushHelper.EXTRAS_WEB_URL).isEmpty()) {
            startActivity(createIntentWithoutLoadingImage(this, "", bundle.getString(PushHelper.EXTRAS_WEB_URL)));
            finish();
        }
    }

    private void updateImages() {
        // Arrow images follow the WebView history; they are refreshed after each finished page and
        // after each history click.
        mImgGoBack.setImageResource(mWebView.canGoBack() ? R.drawable.back_active : R.drawable.back_inactive);
        mImgGoForward.setImageResource(mWebView.canGoForward() ? R.drawable.front_active : R.drawable.front_inactive);
    }

    public void onGoForwardHistoryClicked(View v) {
        mWebView.goForward();
        updateImages();
    }

    public void onGoBackHistoryClicked(View v) {
        mWebView.goBack();
        updateImages();
    }

    /**
     * Opens the starting URL, not the page currently shown, in an external app that handles
     * ACTION_VIEW.
     */
    public void onGoToChromeClicked(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(mUrl));
        startActivity(browserIntent);
    }


    @Override
    public void onScrollUp() {
        mFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollDown() {
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public void onPositiveButtonClicked(ProductWithGroupRef product, String email) {
        // Sends the product's self ref to the address entered in the dialog, using the application
        // context.
        EmailHelper.sendProductByEmail(getApplicationContext(), product.getSelfRef(), email);
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity from a dialog that may outlive it, so a later button click does
        // not call into a destroyed activity.
        if (this.mEmailDialog != null) {
            this.mEmailDialog.removeListener();
        }
    }
}

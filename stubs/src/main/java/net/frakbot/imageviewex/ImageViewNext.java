// Stand-in for the ImageViewEx library's ImageViewNext (a library no registry serves): loads the
// image at a URL off the main thread (HttpURLConnection + BitmapFactory), showing the loading
// drawable meanwhile and the error drawable when the load fails.
package net.frakbot.imageviewex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageViewNext extends ImageViewEx {

    private static final String TAG = "ImageViewNext";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Drawable mLoadingDrawable;
    private Drawable mErrorDrawable;
    private BitmapFactory.Options mOptions;
    /**
     * Counts setUrl calls; a load that finishes after a later setUrl is dropped.
     */
    private int mLoadCount;

    public ImageViewNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingDrawable(Drawable drawable) {
        mLoadingDrawable = drawable;
    }

    public void setErrorDrawable(Drawable drawable) {
        mErrorDrawable = drawable;
    }

    public void setOptions(BitmapFactory.Options options) {
        mOptions = options;
    }

    public void setUrl(final String url) {
        final int load = ++mLoadCount;
        setImageDrawable(mLoadingDrawable);
        final BitmapFactory.Options options = mOptions;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, options);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load != mLoadCount) {
                            return;
                        }
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        } else {
                            setImageDrawable(mErrorDrawable);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * @return the decoded image, or null when it cannot be fetched or decoded
     */
    private static Bitmap download(String url, BitmapFactory.Options options) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot load " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

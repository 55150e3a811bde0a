package com.obtenex.suspension_trainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its listener in which direction the page scrolls.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChanged {
        void onScrollUp();

        void onScrollDown();
    }

    private OnScrollChanged mListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollChanged listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /**
     * A growing top means the page moves toward its end (down); a shrinking top means it moves
     * back toward its start (up). A sideways scroll reports nothing.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            if (t > oldt) {
                mListener.onScrollDown();
            } else if (t < oldt) {
                mListener.onScrollUp();
            }
        }
    }
}

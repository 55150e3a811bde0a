package com.obtenex.suspension_trainer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that tells its callbacks how far its content has scrolled and when a touch starts
 * and ends.
 */
public class ObservableRecyclerView extends RecyclerView {

    public interface Callbacks {
        /**
         * @param scrollY the vertical distance in pixels the content has scrolled from its start
         */
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    private Callbacks mCallbacks;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(computeVerticalScrollOffset());
        }
    }

    /**
     * Watches the touch before any child or the list itself handles it, so taps on rows are seen
     * too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mCallbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

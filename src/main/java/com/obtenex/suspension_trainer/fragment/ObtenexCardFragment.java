package com.obtenex.suspension_trainer.fragment;

import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A card in a pager. initializeUi makes the card's root view watch its touches, and a single tap
 * (one that is not the start of a double tap) reaches onSingleTapConfirmed. Swipes still go to the
 * pager.
 */
public abstract class ObtenexCardFragment extends Fragment {

    private GestureDetector mGestureDetector;

    /**
     * Subclasses fill the card and then call this with the same root view.
     */
    protected void initializeUi(View root) {
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Taking the down event lets the rest of the tap reach the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                return ObtenexCardFragment.this.onSingleTapConfirmed(motionEvent);
            }
        });

        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Called once a tap on the card is known not to be a double tap.
     *
     * @return true if the tap was handled
     */
    public abstract boolean onSingleTapConfirmed(MotionEvent motionEvent);
}

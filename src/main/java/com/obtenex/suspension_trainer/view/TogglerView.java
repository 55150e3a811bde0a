package com.obtenex.suspension_trainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtenex.suspension_trainer.R;

/**
 * A row of three buttons of which one is selected. A tap selects the tapped button and tells the
 * listener; updateState only changes which button shows as selected.
 */
public class TogglerView extends LinearLayout implements View.OnClickListener {

    public enum TogglerState {
        FIRST_BUTTON,
        SECOND_BUTTON,
        THIRD_BUTTON
    }

    public interface OnTogglerButtonClicked {
        /**
         * @param toggler the TogglerView whose button was tapped
         * @param state   the state the tap selected
         */
        void onTogglerButtonClicked(View toggler, TogglerState state);
    }

    private Button mFirstButton;
    private Button mSecondButton;
    private Button mThirdButton;

    private OnTogglerButtonClicked mListener;

    public TogglerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.toggler_view, this, true);

        mFirstButton = (Button) findViewById(R.id.toggler_first_button);
        mSecondButton = (Button) findViewById(R.id.toggler_second_button);
        mThirdButton = (Button) findViewById(R.id.toggler_third_button);

        mFirstButton.setOnClickListener(this);
        mSecondButton.setOnClickListener(this);
        mThirdButton.setOnClickListener(this);

        updateState(TogglerState.FIRST_BUTTON);
    }

    public void setOnTogglerButtonClickListener(OnTogglerButtonClicked listener) {
        mListener = listener;
    }

    public void setFirstButtonText(String text) {
        mFirstButton.setText(text);
    }

    public void setSecondButtonText(String text) {
        mSecondButton.setText(text);
    }

    public void setThirdButtonText(String text) {
        mThirdButton.setText(text);
    }

    /**
     * Marks the button of the state as selected and the other two as not. The listener is not
     * told.
     */
    public void updateState(TogglerState state) {
        mFirstButton.setSelected(state == TogglerState.FIRST_BUTTON);
        mSecondButton.setSelected(state == TogglerState.SECOND_BUTTON);
        mThirdButton.setSelected(state == TogglerState.THIRD_BUTTON);
    }

    /**
     * Invisible rather than gone, so the toggler keeps its place in the layout.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        TogglerState state;
        switch (v.getId()) {
            case R.id.toggler_second_button:
                state = TogglerState.SECOND_BUTTON;
                break;
            case R.id.toggler_third_button:
                state = TogglerState.THIRD_BUTTON;
                break;
            default:
                state = TogglerState.FIRST_BUTTON;
                break;
        }

        updateState(state);
        // Every tap is reported, also a tap on the button already selected.
        if (mListener != null) {
            mListener.onTogglerButtonClicked(this, state);
        }
    }
}

/*
 * Wraps the toolbar views of an activity for one of three layouts: the constructor looks up only
 * the views that the chosen type has, and both setters log an error and do nothing unless the type
 * is TOOLBAR_SIMPLE.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

public class ToolBarHelper {

    public enum ToolBarType {TOOLBAR_HOME, TOOLBAR_CUSTOM, TOOLBAR_SIMPLE}

    private ToolBarType mType;
    private TextView mTxtTitle;
    private ImageView mImgIcon;

    /**
     * TOOLBAR_CUSTOM looks up no views, so getIcon returns null for it, and TOOLBAR_HOME finds
     * only the icon. The activity's layout must already be set for findViewById to find them.
     */
    public ToolBarHelper(ToolBarType type, Activity activity) {
        if (type == ToolBarType.TOOLBAR_SIMPLE) {
            mTxtTitle = (TextView) activity.findViewById(R.id.txt_toolbar_simple);
            mImgIcon = (ImageView) activity.findViewById(R.id.img_simple_toolbar);
        } else if (type == ToolBarType.TOOLBAR_HOME) {
            mImgIcon = (ImageView) activity.findViewById(R.id.home_toggle);
        }
        mType = type;
    }

    public ImageView getIcon() {
        return mImgIcon;
    }

    public void setTitleToSimpleBar(String title) {
        // This guard keeps the title view, which is null for the other types, from being used.
        if (this.mType != ToolBarHelper.ToolBarType.TOOLBAR_SIMPLE) {
            Log.e(ToolBarHelper.class.toString(), "setTitleToSimpleBar, type is not TOOLBAR_SIMPLE");
            return;
        }
        mTxtTitle.setText(title);
    }

    public void setIconToSimpleBar(Drawable drawable) {
        if (this.mType != ToolBarHelper.ToolBarType.TOOLBAR_SIMPLE) {
            Log.e(ToolBarHelper.class.toString(), "setIconToSimpleBar, type is not TOOLBAR_SIMPLE");
            return;
        }
        mImgIcon.setImageDrawable(drawable);
    }
}

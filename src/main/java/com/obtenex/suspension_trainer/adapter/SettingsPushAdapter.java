/*
 * Shows a two-row ListView of push notification settings, one row for events and one for items.
 * Each row shows an On/Off label and a checkbox image. Both are read from F7Manager.PrefsHelper
 * every time a row is drawn. Tapping the checkbox flips that preference, updates the row's label
 * and image in place, and then calls F7Manager.UserHelper.performUserUpdate with the activity. Row
 * 0 is always events and row 1 is always items, in the adapter, its text table and its click
 * listener alike.
 */
package com.obtenex.suspension_trainer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.SettingsActivity;
import com.obtenex.suspension_trainer.manager.F7Manager;

public class SettingsPushAdapter extends BaseAdapter
{

    private SettingsActivity mActivity = null;
    private LayoutInflater mSettingsItemInflater = null;
    /**
     * Index 0 is events and index 1 is items in both arrays; getCount uses the length of
     * PUSH_PREFS_DATA, so the two arrays must stay the same length.
     */
    private static final int[] PUSH_PREFS_TEXT = { R.string.push_pref_events, R.string.push_pref_items };
    /**
     * Static, so every instance shares this array, and each new adapter overwrites it with the
     * current preferences.
     */
    private static final boolean[] PUSH_PREFS_DATA = { true, true };

    public SettingsPushAdapter(SettingsActivity iSettingsActivity)
    {
        mActivity = iSettingsActivity;

        // This is a snapshot: getItem returns these values, while getView and the click listener
        // read the preferences live, and onClick does not write back here.
        PUSH_PREFS_DATA[0] = F7Manager.PrefsHelper.getPushPrefEvents();
        PUSH_PREFS_DATA[1] = F7Manager.PrefsHelper.getPushPrefItems();
        mSettingsItemInflater = LayoutInflater.from(iSettingsActivity);
    }

    @Override
    public int getCount()
    {
        return PUSH_PREFS_DATA.length;
    }

    @Override
    public Object getItem(int iPosition)
    {
        return PUSH_PREFS_DATA[iPosition];
    }

    @Override
    public long getItemId(int iPosition)
    {
        return iPosition;
    }

    @Override
    public View getView(int iPosition, View iView, ViewGroup iViewGroup)
    {
        ViewHolder holder;
        // Uses the standard convert-view pattern: a new row is inflated and its views are stored
        // in a tag holder; a recycled row reuses them, so findViewById runs only once per row
        // view.
        if (iView == null)
        {
            // Inflated with a null parent, so layout parameters from the row's root element are
            // not applied from a parent.
            iView = mSettingsItemInflater.inflate(R.layout.settings_push_list_item, null);
            holder = new ViewHolder();
            holder.mPushPrefsTypeTextView = (TextView) iView.findViewById(R.id.pref_text);
            holder.mPushPrefsStatusTextView = (TextView) iView.findViewById(R.id.pref_status);
            holder.mCheckBox = (ImageView) iView.findViewById(R.id.check_box);
            iView.setTag(holder);
        } else
        {
            holder = (ViewHolder) iView.getTag();
        }

        holder.mPushPrefsTypeTextView.setText(PUSH_PREFS_TEXT[iPosition]);
        // The label and image are always set from the preference, because a recycled row may still
        // show another row's state.
        if (iPosition == 0)
        {
            if (F7Manager.PrefsHelper.getPushPrefEvents())
            {
                holder.mPushPrefsStatusTextView.setText("On");
                holder.mCheckBox.setImageResource(R.drawable.check_box_checked);
            } else
            {
                holder.mPushPrefsStatusTextView.setText("Off");
                holder.mCheckBox.setImageResource(R.drawable.check_box);
            }
        }
        else if (iPosition == 1)
        {
            if (F7Manager.PrefsHelper.getPushPrefItems())
            {
                holder.mPushPrefsStatusTextView.setText("On");
                holder.mCheckBox.setImageResource(R.drawable.check_box_checked);
            } else
            {
                holder.mPushPrefsStatusTextView.setText("Off");
                holder.mCheckBox.setImageResource(R.drawable.check_box);
            }
        }

        // A new listener is attached on every getView call, so it replaces the one left over from
        // the row's earlier position and captures this position's label and checkbox.
        holder.mCheckBox.setOnClickListener(new PushPrefsClickListener(iPosition, holder.mPushPrefsStatusTextView,
                holder.mCheckBox));
        return iView;
    }

    /**
     * Caches one row's three views so recycled rows skip the lookups.
     */
    private class ViewHolder
    {
        TextView mPushPrefsTypeTextView = null;
        TextView mPushPrefsStatusTextView = null;
        ImageView mCheckBox = null;
    }

    /**
     * Toggles the preference for one row and updates that row's views directly, without asking the
     * list to redraw.
     */
    private class PushPrefsClickListener implements View.OnClickListener
    {
        private int mPosition;
        private TextView mStatusText;
        private ImageView mCheckBox;

        public PushPrefsClickListener(int iPosition, TextView iStatusText, ImageView iCheckBox)
        {
            this.mPosition = iPosition;
            this.mStatusText = iStatusText;
            this.mCheckBox = iCheckBox;
        }

        @Override
        public void onClick(View v)
        {
            // Reads the current preference before flipping it, so a tap always inverts the stored
            // value, whatever the row last showed.
            if (this.mPosition == 0)
            {
                if (F7Manager.PrefsHelper.getPushPrefEvents())
                {
                    F7Manager.PrefsHelper.setPushPrefEvents(false);
                    this.mStatusText.setText("Off");
                    this.mCheckBox.setImageResource(R.drawable.check_box);
                } else
                {
                    F7Manager.PrefsHelper.setPushPrefEvents(true);
                    this.mStatusText.setText("On");
                    this.mCheckBox.setImageResource(R.drawable.check_box_checked);
                }
            } else if (this.mPosition == 1)
            {
                if (F7Manager.PrefsHelper.getPushPrefItems())
                {
                    F7Manager.PrefsHelper.setPushPrefItems(false);
                    this.mStatusText.setText("Off");
                    this.mCheckBox.setImageResource(R.drawable.check_box);
                } else
                {
                    F7Manager.PrefsHelper.setPushPrefItems(true);
                    this.mStatusText.setText("On");
                    this.mCheckBox.setImageResource(R.drawable.check_box_checked);
                }
            }
            // Runs after either toggle, and also for a position other than 0 or 1, where nothing
            // was changed.
            F7Manager.UserHelper.performUserUpdate(mActivity);
        }
    }
}

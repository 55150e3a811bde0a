/*
 * Lists the pokes kept by LocalPokeDAO, newest first, with unread subjects in bold. onCreate wires
 * the list and opens the DAO, onResume reloads the pokes from it, and onDestroy closes it. The
 * adapter is built on mPokes itself, so clearing and refilling that list and then notifying the
 * adapter updates the screen. A tap marks the poke read and starts the intent PushHelper builds
 * for it.
 */
package com.obtenex.suspension_trainer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.comparator.Sorts;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.model.LocalPoke;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The received pokes, newest first, unread ones in bold. A tap marks the poke read and opens the
 * screen its notification opens.
 */
public class NotificationCenterActivity extends TopLevelActivity implements AdapterView.OnItemClickListener {

    /**
     * The same list object backs PokeAdapter, so it must be changed in place and never replaced.
     */
    private final List<LocalPoke> mPokes = new ArrayList<>();
    private PokeAdapter mAdapter;
    /**
     * Null when the database could not be opened; the list then stays empty.
     */
    private LocalPokeDAO mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.notification_center_screen);

        ListView list = (ListView) findViewById(R.id.notification_center_list);
        mAdapter = new PokeAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);

        // mDao is assigned only after open succeeds, so a non-null mDao is an open database until
        // onDestroy.
        LocalPokeDAO dao = new LocalPokeDAO(this);
        try {
            dao.open();
            mDao = dao;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so pokes received and marked read meanwhile show.
        mPokes.clear();
        if (mDao != null) {
            mPokes.addAll(mDao.getAllPokes(Sorts.POKE_RECEPTION_TIME));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDao != null) {
            mDao.close();
        }
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.notification_center_title));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mPokes directly because the adapter shows the same list. mDao is
        // non-null here, since without it the list stays empty and there is nothing to tap. The
        // read flag changes in the database and in the object, so the row loses its bold on the
        // next resume.
        LocalPoke poke = mPokes.get(position);
        mDao.markPokeHasBeenRead(poke);
        startActivity(PushHelper.createPokeIntent(this, poke));
    }

    private class PokeAdapter extends ArrayAdapter<LocalPoke> {

        PokeAdapter() {
            // The resource id is 0 because getView inflates its own row layout and never uses the
            // ArrayAdapter default.
            super(NotificationCenterActivity.this, 0, mPokes);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only new rows are inflated; recycled rows are filled again below.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.notification_center_item, parent, false);
            }
            LocalPoke poke = mPokes.get(position);

            TextView subject = (TextView) view.findViewById(R.id.notification_center_item_subject);
            subject.setText(poke.getSubject());
            // The typeface is set in both cases because a recycled row may still be bold from an
            // unread poke.
            subject.setTypeface(null, poke.hasBeenRead() ? Typeface.NORMAL : Typeface.BOLD);
            ((TextView) view.findViewById(R.id.notification_center_item_message)).setText(poke.getNotificationMessage());
            return view;
        }
    }
}

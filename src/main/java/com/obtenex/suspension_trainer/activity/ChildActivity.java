package com.obtenex.suspension_trainer.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;

/**
 * Base of the screens opened from another screen. There is no hamburger: the toolbar icon shows a
 * back arrow and behaves like the back key. By default a child has no drawer wrapper; a child
 * that wants one returns true from needDrawerNavigation.
 */
public abstract class ChildActivity extends ObtenexActivity {

    @Override
    boolean isShowingHamburger() {
        return false;
    }

    @Override
    protected boolean needDrawerNavigation() {
        return false;
    }

    @Override
    public void onToolBarReady() {
        // The base version builds the drawer, which needs drawer_layout. Without the drawer
        // wrapper the icon is wired here instead. Custom toolbars have no icon.
        if (needDrawerNavigation()) {
            super.onToolBarReady();
        } else if (getToolBar().getIcon() != null) {
            getToolBar().getIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        if (getToolBarType() == ToolBarHelper.ToolBarType.TOOLBAR_SIMPLE) {
            getToolBar().setIconToSimpleBar(getResources().getDrawable(R.drawable.back_active));
        }
    }

    @Override
    protected void onToggleIconClicked(ImageView icon, DrawerLayout drawerLayout) {
        onBackPressed();
    }
}

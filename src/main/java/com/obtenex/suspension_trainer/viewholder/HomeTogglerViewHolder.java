package com.obtenex.suspension_trainer.viewholder;

import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.view.TogglerView;

/**
 * The toggler row of the home list. The row itself takes no taps; the toggler's buttons report to
 * the listener.
 */
public class HomeTogglerViewHolder extends ObtenexViewHolderBase
{
	public final TogglerView mToggler;

	public HomeTogglerViewHolder(View v, TogglerView.OnTogglerButtonClicked pTogglerClickListener)
	{
		super(v);

		mToggler = (TogglerView) v.findViewById(R.id.toggler_item);
		mToggler.setOnTogglerButtonClickListener(pTogglerClickListener);
	}
}

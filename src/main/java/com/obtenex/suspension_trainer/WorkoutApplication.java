package com.obtenex.suspension_trainer;

import android.app.Application;

import com.obtenex.suspension_trainer.manager.F7Manager;

/**
 * The application. Its onCreate initialises every shared helper of F7Manager with this object, so
 * helpers that keep the context (PurchaseHelper) may cast it back to WorkoutApplication.
 */
public class WorkoutApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		F7Manager.init(this);
	}
}

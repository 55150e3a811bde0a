/*
 * Callback invoked when initial loading has finished.
 */
package com.obtenex.suspension_trainer.activity;

public interface InitializationListener {
    void onInitializationComplete();
}

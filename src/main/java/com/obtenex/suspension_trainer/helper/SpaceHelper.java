package com.obtenex.suspension_trainer.helper;

import android.os.Environment;
import android.os.StatFs;

/**
 * Checks the free internal storage before data is fetched to be kept on the device.
 */
public class SpaceHelper {

    /**
     * The free space asked for: room for the cached training program and the images it loads.
     */
    private static final long MIN_AVAILABLE_BYTES = 10L * 1024 * 1024;

    /**
     * True when the data partition, which holds the app's files, has at least MIN_AVAILABLE_BYTES
     * usable by the app.
     */
    public static boolean hasAvailableSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() >= MIN_AVAILABLE_BYTES;
    }
}

package com.mivorio.dev680484.app747245;

import android.app.WallpaperManager;
import android.os.Build;

final class DeviceInfo {

    /**
     * True where the system has no wallpaper; only API 24 and later can tell.
     */
    static boolean isWallpaperUnsupported() {
        // Before API 24 this returns false, so wallpaper is still offered there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }
}

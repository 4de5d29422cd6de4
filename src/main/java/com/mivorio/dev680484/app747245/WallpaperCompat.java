package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.content.Intent;

/**
 * Which ways of setting a wallpaper the other apps on the device offer.
 */
final class WallpaperCompat {

    /**
     * True where an activity takes an image through ACTION_ATTACH_DATA ("Set as").
     */
    static boolean isLegacyWallpaperSupported() {
        // Only asks whether some activity resolves; nothing is started.
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True where the system's wallpaper chooser can be opened.
     */
    static boolean isChooserAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperChooser(Activity activity) {
        // Throws ActivityNotFoundException where nothing handles this, so check isChooserAvailable
        // first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // Uses the application's package manager, so MivorioApplication.onCreate must already have
        // run.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}

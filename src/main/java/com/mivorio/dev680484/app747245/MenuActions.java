package com.mivorio.dev680484.app747245;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The options menu's common actions; each returns true, as the item is handled.
 */
final class MenuActions {

    /**
     * Up: leaves this screen for its parent in the manifest, the index.
     */
    static boolean onHomeSelected(AppCompatActivity act) {
        Intent upIntent = NavUtils.getParentActivityIntent(act);
        // CLEAR_TOP reuses the index already on the back stack and drops the screens above it,
        // instead of stacking a second index.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(upIntent);
        act.finish();
        return true;
    }

    /**
     * A dialog with the app's name and version.
     */
    static boolean onAboutSelected(AppCompatActivity act) {
        String version;
        try {
            version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always found, but the checked exception must be caught; the
            // message then shows an empty version.
            version = "";
        }
        new AlertDialog.Builder(act)
                .setTitle(R.string.app_name)
                .setMessage(act.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}

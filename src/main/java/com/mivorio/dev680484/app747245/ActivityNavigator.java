/*
 * Finds the current activity's position in a class-name resource array, posts activity launches to
 * the UI thread, and sends the two handled toolbar items to MenuActions.
 */
package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNavigator {

    /**
     * Prefixes each array entry with the package name and a dot, so entry "Main" in package "a.b"
     * matches class "a.b.Main"; returns the first matching index, or -1 when none matches.
     */
    static int findActivityIndex(Context ctx) {
        final String[] classNames = ctx.getResources().getStringArray(R.array.activity_000_classes);
        final String className = ctx.getClass().getName();
        final String packageName = ctx.getPackageName() + ".";

        int matchIndex = -1;
        for(int i=0,len=classNames.length; i<len; i++) {
            String activityClass = packageName + classNames[i];
            if(className.equals(activityClass)) {
                matchIndex = i;
                break;
            }
        }

        return matchIndex;
    }

    /**
     * Starts the activity that the intent names, on the activity's main thread.
     */
    static void start(Activity activity, Intent intent) {
        activity.runOnUiThread(new StartActivityRunnable(activity, intent));
    }

    static boolean handleOptionsItem(AppCompatActivity act, MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                return MenuActions.onHomeSelected(act);
            case R.id.about:
                return MenuActions.onAboutSelected(act);
        }
        // Any other item id falls through to false.
        return false;
    }
}

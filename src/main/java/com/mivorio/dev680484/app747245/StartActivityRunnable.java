/*
 * Runnable that starts the stored intent from the stored context when it runs, so a launch can be
 * posted to another thread.
 */
package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context ctx, Intent intent) {
        this.context = ctx;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}

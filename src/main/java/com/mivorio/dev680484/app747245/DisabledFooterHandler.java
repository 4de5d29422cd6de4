/*
 * PanelHandler variant that never shows anything: it reports itself unavailable, refuses every
 * show request and has priority zero.
 */
package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledFooterHandler extends PanelHandler {

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean shouldShow(Activity activity, View frame) {
        return false;
    }

    /**
     * Returns false whatever activity, parent or index is passed.
     */
    @Override
    public final boolean isVisibleIn(Activity activity, ViewGroup parent, int activityIndex) { return false; }

    @Override
    protected final int getPriority() {
        return 0;
    }
}

/*
 * Every override returns a constant: false for availability, showing and visibility in any
 * activity, parent or index, and zero for priority, so no argument is ever read.
 */
package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/*
Handler implementation that does nothing at all.
 */
public final class DisabledPanelHandler extends PanelHandler {

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean shouldShow(Activity activity, View frame) {
        return false;
    }

    @Override
    public final boolean isVisibleIn(Activity activity, ViewGroup parent, int activityIndex) { return false; }

    @Override
    protected final int getPriority() {
        return 0;
    }
}

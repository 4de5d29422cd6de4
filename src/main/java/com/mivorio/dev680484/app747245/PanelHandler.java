package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad panel handlers that AdManager asks before it shows an ad layout.
 */
public abstract class PanelHandler {

    protected abstract boolean isAvailable();

    protected abstract boolean shouldShow(Activity activity, View frame);

    /**
     * activityIndex comes from ActivityNavigator.findActivityIndex for the asking activity.
     */
    public abstract boolean isVisibleIn(Activity activity, ViewGroup parent, int activityIndex);

    protected abstract int getPriority();
}

package com.mivorio.dev680484.app747245;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt: the registered handlers are the project's
 * Disabled ones, so no ad ever shows and the ad layout is hidden.
 */
final class AdManager {

    /**
     * Handlers are asked in this order, and the first one that passes all three checks shows the
     * layout.
     */
    private static final PanelHandler[] HANDLERS = {
            new DisabledBannerHandler(), new DisabledFooterHandler(), new DisabledHeaderHandler(),
            new DisabledInterstitialHandler(), new DisabledNativeHandler(), new DisabledPanelHandler()};

    /**
     * Shows the layout only where the activity takes ads and a handler is available, visible in
     * the activity and shows; else the layout is GONE.
     */
    static void loadBanner(MivorioActivity activity, LinearLayout layout, AdConfig.AdPlacement placement) {
        boolean shown = false;
        if (activity.isAdEnabled()) {
            // Looked up once before the loop, as every handler gets the same index.
            int activityIndex = ActivityNavigator.findActivityIndex(activity);
            for (PanelHandler handler : HANDLERS) {
                if (handler.isAvailable() && handler.isVisibleIn(activity, layout, activityIndex)
                        && handler.shouldShow(activity, layout)) {
                    shown = true;
                    break;
                }
            }
        }
        // GONE rather than INVISIBLE, so a hidden layout takes no room.
        layout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * No interstitial is ever shown, so nothing waits for one to finish.
     */
    static void interstitialFinished() {
    }
}

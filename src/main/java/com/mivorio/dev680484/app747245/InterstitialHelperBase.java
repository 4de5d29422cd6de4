/*
 * Abstract base for interstitial ad helpers. Subclasses load and show the ad and report through
 * getState an AdState that decides when the caller's completion callback runs: before the ad,
 * right after showing, on close, or on close or failure. show stores the callback, and
 * runPendingAction runs and clears it, so each stored callback runs at most once. Static fields
 * hold audio state that the nested receiver fills in.
 */
package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static boolean awaitingAudio;
    static AudioItem audioItem;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;
    private Runnable pendingAction;
     protected abstract void load();
     protected abstract boolean showAd(android.app.Activity activity);
     protected abstract int getState();
     protected abstract boolean tryShow();
     protected abstract boolean isLoaded();

     protected void onShown() {
    }

    /**
     * If the state is BEFORE_SHOW, the callback runs and the finish is reported before tryShow. If
     * the ad is not shown or the state is AFTER_SHOW, the callback runs right after tryShow. In
     * the on-close states a shown ad leaves the callback for onAdClosed or onAdFailed.
     */
    public final boolean show(Runnable onComplete) {
        pendingAction = onComplete;
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.interstitialFinished();
        }

        boolean shown = tryShow();
        if (!shown || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdManager.interstitialFinished();
        }
        return shown;

    }

    /**
     * Clearing the field after running keeps the callback from running a second time when show and
     * a later close or failure event both reach here.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * The callback runs on close only in the two on-close states, but AdManager is told the
     * interstitial finished whatever the state.
     */
    protected final void onAdClosed() {
        if (getState() == AdState.ON_CLOSE || getState() == AdState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.interstitialFinished();
    }

    /**
     * With plain ON_CLOSE a failed ad does not run the callback; it stays pending until the next
     * show call replaces it.
     */
    protected final void onAdFailed() {
        if (getState() == AdState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.interstitialFinished();
    }

    boolean enabled = true;
    /**
     * On a Paused event, while awaitingAudio is set, it stores the intent's parcelable AudioItem
     * in the static field and clears the flag, so the item is taken once for each waiting period.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String eventName = intent.getStringExtra("");
                    AudioPlayer.AudioAction event = AudioPlayer.AudioAction.valueOf(eventName);
                    switch (event) {
                        case Paused:
                            if (awaitingAudio) {
                                audioItem = intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}

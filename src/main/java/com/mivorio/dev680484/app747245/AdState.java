package com.mivorio.dev680484.app747245;

/**
 * Part of the ad stand-in: when an interstitial runs its pending action (InterstitialHelperBase).
 */
final class AdState {
    /**
     * Plain int codes with distinct values from 0 to 3, compared by value.
     */
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;
}

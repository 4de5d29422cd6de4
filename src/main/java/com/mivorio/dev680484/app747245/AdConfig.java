package com.mivorio.dev680484.app747245;

/**
 * Part of the ad stand-in: where an ad layout sits on a screen.
 */
final class AdConfig {

    enum AdPlacement {
        /**
         * The only placement; AdManager.loadBanner takes it but never reads it.
         */
        CONTENT
    }
}

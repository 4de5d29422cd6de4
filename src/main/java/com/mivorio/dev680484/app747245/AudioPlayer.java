package com.mivorio.dev680484.app747245;

/**
 * Part of the ad stand-in: the audio events that InterstitialHelperBase reads. No audio player is
 * rebuilt.
 */
final class AudioPlayer {

    enum AudioAction {
        /**
         * The only audio event this enum offers.
         */
        Paused
    }
}

package com.bratetia.player;

/** When a video may play by itself, and when the player must first warn about mobile data. */
public abstract class AutoPlayPolicy {

    /** Whether playing view needs the mobile-data warning first. */
    public abstract boolean shouldWarn(IPlayerView view);

    /** Whether videos may start by themselves on any network. */
    public abstract boolean isAutoPlayAllowed();

    /** Whether videos may start by themselves on Wi-Fi. */
    public abstract boolean isAutoPlayAllowedOnWifi();
}

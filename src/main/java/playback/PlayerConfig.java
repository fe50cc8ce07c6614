package playback;

/**
 * Settings of the shared player. MediaPlayerManager has none to give yet.
 */
public class PlayerConfig {
}

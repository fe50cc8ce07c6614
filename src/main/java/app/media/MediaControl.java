/*
 * Contract for reading playback state and position, and for seeking to a position.
 */
package app.media;

public interface MediaControl {

  boolean isPlaying();

  int getCurrentPosition();

  void seekTo(int position);
}

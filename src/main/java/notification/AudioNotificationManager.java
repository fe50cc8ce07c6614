package notification;

/**
 * Commands for the audio player, sent as message codes by the headset button receiver. The type
 * also names the touch listeners an activity can hold.
 */
public interface AudioNotificationManager {

    int SINGLE_CLICK = 1;
    int NEXT = 2;
    int PREVIOUS = 3;
    int PAUSE = 4;
    int PLAY = 5;
}

package app.task;

import io.reactivex.functions.Consumer;

/** A task posted on the event bus: the consumer that takes its result. */
public class AudioNotificationManager {

    public Consumer consumer;
}

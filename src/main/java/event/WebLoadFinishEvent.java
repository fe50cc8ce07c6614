package event;

/**
 * Sticky event: the web page has finished loading.
 */
public class WebLoadFinishEvent {

    /** hashCode() of the activity whose page loaded; -1 means any activity. */
    public final int activityHashCode;

    public WebLoadFinishEvent(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }
}

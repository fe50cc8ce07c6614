package registry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import app.lifecycle.ActivityTracker;

/**
 * Finds the open pages of a content: the activities in the tracked stack that were opened with
 * that content id (the "key_cont_id" extra, a number or a string).
 */
public final class ActivityRegistry {

    private static final String KEY_CONT_ID = "key_cont_id";

    private static final ActivityRegistry instance = new ActivityRegistry();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return instance;
    }

    /**
     * Never null; empty when no page of the content is open.
     */
    public ArrayList<Activity> getActivitiesByContId(Object contId) {
        ArrayList<Activity> result = new ArrayList<>();
        if (contId == null) {
            return result;
        }
        String wanted = String.valueOf(contId);
        for (Object item : ActivityTracker.getActivityStack()) {
            if (!(item instanceof Activity)) {
                continue;
            }
            Activity activity = (Activity) item;
            Intent intent = activity.getIntent();
            Object extra = intent == null || intent.getExtras() == null ? null : intent.getExtras().get(KEY_CONT_ID);
            if (extra != null && TextUtils.equals(wanted, String.valueOf(extra))) {
                result.add(activity);
            }
        }
        return result;
    }
}

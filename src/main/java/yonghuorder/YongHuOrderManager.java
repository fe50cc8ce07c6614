/*
 * Keeps a single instance that is created on the first getInstance call and registers itself with
 * UserSession as a state listener when it is built.
 */
package yonghuorder;

import repository.BaseFeedRepository;

import user.session.UserSession;

/**
 * Follow states and requests for ordinary users (用户).
 */
public class YongHuOrderManager extends BaseFeedRepository {

    private static volatile YongHuOrderManager instance;

    public static YongHuOrderManager getInstance() {
        if (instance == null) {
            // Check again inside the lock so that two racing threads cannot both construct.
            synchronized (YongHuOrderManager.class) {
                if (instance == null) {
                    instance = new YongHuOrderManager();
                }
            }
        }
        return instance;
    }

    private YongHuOrderManager() {
        UserSession.registerStateListener(this);
    }
}

/*
 * Process-wide feed repository that refuses to fetch when no user node is given and otherwise
 * hands list loading to the base repository. The single instance is created lazily under
 * double-checked locking and subscribes to user session state changes when it is constructed.
 */
package app.feed;

import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.UserInfo;

import repository.BaseFeedRepository;

import io.reactivex.Observable;

import user.session.UserSession;

public class FeedRepository extends BaseFeedRepository {
    protected static volatile FeedRepository inst;

    public static FeedRepository getInstance() {
        // The volatile field and the second null check inside the lock mean only one instance is
        // built even if two threads reach this point together.
        if (inst == null) {
            synchronized (FeedRepository.class) {
                if (inst == null) {
                    inst = new FeedRepository();
                }
            }
        }
        return inst;
    }

    private FeedRepository() {
        UserSession.registerStateListener(this);
    }

    @Override
    public Observable fetchList(UserInfo pathNode, ListContObject cachedMore, boolean loadMore) {
        // A null node gives an empty stream that completes without emitting, so subscribers get
        // neither items nor an error.
        if (pathNode == null) {
            return Observable.empty();
        }
        return super.fetchList(pathNode, cachedMore, loadMore);
    }
}

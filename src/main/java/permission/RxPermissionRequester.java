/*
 * requestNow drops the permissions already granted and answers true at once when none are left.
 * Otherwise it finds or adds the retained RequestFragment under TAG. It then hands the fragment
 * the missing permissions with a fresh PublishSubject and returns that subject limited to one
 * value. The fragment keeps the subject in pending until onRequestPermissionsResult answers and
 * clears it. A finishing activity, or a fragment manager whose state is already saved, also gets
 * false without any request.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and reports the outcome as an Observable. request emits one value
 * and completes: true when every permission is granted, false otherwise. Permissions already held
 * are not asked again. The request goes through a hidden fragment of the activity, which must be a
 * FragmentActivity; any other activity only gets the current grant state.
 */
public class RxPermissionRequester {

    private static final String TAG = "RxPermissionRequester";
    /**
     * Lets onRequestPermissionsResult ignore results that carry other request codes.
     */
    private static final int REQUEST_CODE = 0x2a;

    private final Activity activity;

    public RxPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // defer runs the grant check and the request at subscription time, once for each
        // subscriber, rather than when request is called.
        return Observable.defer(() -> requestNow(permissions));
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Boolean> requestNow(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return Observable.just(false);
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitNow throws IllegalStateException once the state is saved, so this case answers
        // false instead of adding the fragment.
        if (manager.isStateSaved()) {
            return Observable.just(false);
        }
        RequestFragment fragment = findFragment(manager);
        // defer subscribes to the returned subject right away, before the system can answer. That
        // is why this PublishSubject, which does not replay, still delivers the outcome.
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.start(missing.toArray(new String[0]), result);
        // take(1) ends the stream after the single outcome.
        return result.take(1);
    }

    private static RequestFragment findFragment(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof RequestFragment) {
            return (RequestFragment) fragment;
        }
        RequestFragment requestFragment = new RequestFragment();
        // commitNow attaches the fragment at once, so the requestPermissions call in start can run
        // on it straight away.
        manager.beginTransaction().add(requestFragment, TAG).commitNow();
        return requestFragment;
    }

    /**
     * Holds the pending request across the system dialog. A new request replaces an unanswered
     * one, which then reports false.
     */
    public static class RequestFragment extends Fragment {

        private PublishSubject<Boolean> pending;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps pending across a configuration change while the system
            // dialog is showing.
            setRetainInstance(true);
        }

        void start(String[] permissions, PublishSubject<Boolean> result) {
            if (pending != null) {
                pending.onNext(false);
                pending.onComplete();
            }
            pending = result;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // Starting from length > 0 makes an empty result, as when the request is interrupted,
            // count as denied. For example, {GRANTED, DENIED} gives false at the second entry.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // pending is cleared before emitting, so a start call made by a subscriber reacting to
            // this value finds no earlier request to answer false.
            PublishSubject<Boolean> result = pending;
            pending = null;
            result.onNext(granted);
            result.onComplete();
        }
    }
}

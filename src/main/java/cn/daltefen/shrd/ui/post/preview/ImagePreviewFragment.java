/*
 * Builds the preview's views in code: a DownQuitLinearLayout root with a black background holds a
 * FrameLayout with the ViewPager, the page number and the save button. The fields root and content
 * are set at the end of onCreateView. The drag callbacks use them to move and shrink content and
 * fade the root's background. Closing always goes through the activity's back handling, whether
 * from a long enough drag or from a PreviewTapEvent received while the fragment is started. Saving
 * first asks for storage permission and then hands the url to ImageAtlasController.
 */
package cn.daltefen.shrd.ui.post.preview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastUtils;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.ui.post.atlas.ImageAtlasController;
import cn.daltefen.shrd.ui.post.preview.adapter.ImagePreviewPagerAdapter;
import cn.daltefen.shrd.ui.post.preview.view.DownQuitLinearLayout;

import event.PreviewTapEvent;

import java.util.ArrayList;

import kotlin.Unit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.RxPermissionRequester;

/**
 * Full-screen pictures ("key_image_objects", from "key_start_index"), paged sideways, with the
 * page number below and a save button for the shown picture. A tap on a picture, or dragging it
 * down and letting go far enough or fast enough, closes the preview; a shorter drag springs back.
 * A zoomed picture pans instead of dragging.
 */
public class ImagePreviewFragment extends SupportFragment {

    private ImagePreviewPagerAdapter adapter;
    /**
     * Created with this fragment's lifecycle, which it receives at construction.
     */
    private final ImageAtlasController saveController = new ImageAtlasController(getLifecycle());
    /**
     * content and root are only read by the drag callbacks, which run on touches after
     * onCreateView has returned.
     */
    private View content;
    private View root;

    public static ImagePreviewFragment newInstance(Intent intent) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        // Without extras the arguments are an empty bundle, so onCreateView reads defaults, such
        // as start index 0.
        fragment.setArguments(intent.getExtras() != null ? intent.getExtras() : new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<?> images = (ArrayList<?>) args.getSerializable("key_image_objects");
        int startIndex = args.getInt("key_start_index");

        DownQuitLinearLayout layout = new DownQuitLinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        layout.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        adapter = new ImagePreviewPagerAdapter(inflater.getContext(), images);
        pager.setAdapter(adapter);
        frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indexText = new TextView(inflater.getContext());
        indexText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels, for example 72 at density 3. It is also reused for the save button's
        // margins.
        indexParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        frame.addView(indexText, indexParams);

        final int count = adapter.getCount();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and shown one-based: position 2 of 5 shows "3/5".
                indexText.setText((position + 1) + "/" + count);
                adapter.resetZoom();
            }
        });
        // The start index is clamped into range: 7 with 5 pictures opens the last one, shown as
        // "5/5", and a negative index opens the first. The text is set here because selecting page
        // 0, already current, triggers no page-selected callback.
        if (count > 0) {
            int index = Math.max(0, Math.min(startIndex, count - 1));
            // false jumps straight to the page instead of scrolling there.
            pager.setCurrentItem(index, false);
            indexText.setText((index + 1) + "/" + count);
        }
        // A single picture shows no page number.
        indexText.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        TextView save = new TextView(inflater.getContext());
        save.setText(R.string.preview_save);
        save.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // The right margin equals the bottom margin, so the button sits 24dp from both edges.
        saveParams.setMargins(0, 0, indexParams.bottomMargin, indexParams.bottomMargin);
        // The picture is read at click time from the current page. The list must hold
        // ImageObjects.
        save.setOnClickListener(v -> saveImage(((ImageObject) images.get(pager.getCurrentItem())).getUrl()));
        // With no pictures there is no button, so a click can never index an empty list.
        if (count > 0) {
            frame.addView(save, saveParams);
        }

        layout.setTouchEventInterceptor(() -> adapter.isPrimaryZoomed());
        layout.setCallback(new DownQuitLinearLayout.Callback() {
            @Override
            public void onDrag(float downX, float downY, float dx, float dy) {
                content.setTranslationX(dx);
                content.setTranslationY(dy);
                // fraction is the vertical drag as a share of the root's height, capped at 1; the
                // max(1, ...) avoids dividing by zero before layout. Example: height 2000 and dy
                // 500 give 0.25, so scale 0.875 and alpha 191.
                float fraction = Math.min(1f, Math.abs(dy) / Math.max(1, root.getHeight()));
                content.setScaleX(1f - fraction / 2);
                content.setScaleY(1f - fraction / 2);
                root.getBackground().setAlpha((int) (255 * (1f - fraction)));
            }

            @Override
            public void onRelease(int yVelocity) {
                // The preview closes past a quarter of the height (500 for a height of 2000) or at
                // a speed above 2000. Otherwise the content animates back, while the background
                // returns to full alpha at once.
                if (Math.abs(content.getTranslationY()) > root.getHeight() / 4f || Math.abs(yVelocity) > 2000) {
                    close();
                } else {
                    content.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).start();
                    root.getBackground().setAlpha(255);
                }
            }
        });
        root = layout;
        content = frame;
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps one registration, and taps only
        // close the preview while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread because close touches the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewTap(PreviewTapEvent event) {
        close();
    }

    /** Saves the shown picture into the pictures, as the image atlas's save button does. */
    private void saveImage(String url) {
        // A denial shows j0 and saves nothing.
        new RxPermissionRequester(requireActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                ToastUtils.show(R.string.j0);
                return;
            }
            saveController.saveImage(url, status -> {
                // A true result shows A0 and false shows z0. The callback is a Kotlin function, so
                // it must return Unit.INSTANCE.
                ToastUtils.show(status ? R.string.A0 : R.string.z0);
                return Unit.INSTANCE;
            });
        });
    }

    /** Leaves the preview as back does: the fragment goes, or its screen closes. */
    private void close() {
        // A detached fragment has no activity, so nothing happens.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}

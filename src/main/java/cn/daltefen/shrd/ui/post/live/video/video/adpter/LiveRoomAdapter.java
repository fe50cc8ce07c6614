/*
 * Shows the video sources of one live room as a selectable row list, and shows no rows at all when
 * there are fewer than two sources. Each bound row carries its position as a tag. A click reads
 * that tag into selectedIndex, rebinds every row so only that one is marked selected, scrolls a
 * partly hidden row into full view, and posts a VideoLivingRoomSrcEvent with the chosen source on
 * the default EventBus. The adapter and its inner view holders share livingRoomInfo and
 * selectedIndex.
 */
package cn.daltefen.shrd.ui.post.live.video.video.adpter;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.bean.VideoLivingRoomSrc;

import event.VideoLivingRoomSrcEvent;

import org.greenrobot.eventbus.EventBus;

import click.ClickUtils;

import image.ImageLoader;

public class LiveRoomAdapter extends RecyclerView.Adapter {

    /**
     * While this is null, getItemCount returns 0, so no row is ever bound.
     */
    private LivingRoomInfo livingRoomInfo;
    /**
     * Index into getVideoLivingRoomSrcs. It starts at 0, so the first row is marked selected until
     * a click changes it.
     */
    private int selectedIndex;

    @Override
    public int getItemCount() {
        // 只有一个直播源时不显示列表
        int size1 = livingRoomInfo == null || livingRoomInfo.getVideoLivingRoomSrcs() == null ? 0 : livingRoomInfo.getVideoLivingRoomSrcs().size();
        // For example, one source gives 0 items and three sources give 3.
        return size1 > 1 ? size1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveRoomAdapter.LiveRoomViewHolder liveRoomViewHolder = (LiveRoomAdapter.LiveRoomViewHolder) holder;
        // position is within the list, because getItemCount is non-zero only when the list is
        // non-null and has more than one entry.
        VideoLivingRoomSrc livingRoomSrcs = livingRoomInfo.getVideoLivingRoomSrcs().get(position);
        liveRoomViewHolder.titleView.setText(livingRoomSrcs.getVideoName());
        ImageLoader.getInstance().displayImage(livingRoomSrcs.getCltImageUrl(), liveRoomViewHolder.coverView, ImageLoader.defaultOptions());
        liveRoomViewHolder.itemView.setSelected(selectedIndex == position);
        // selectItem reads this tag back to learn which source was clicked.
        liveRoomViewHolder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e4, parent, false);
        return new LiveRoomViewHolder(view);
    }

    /**
     * Kept as an inner class so it can reach selectedIndex, livingRoomInfo and
     * notifyDataSetChanged on the adapter.
     */
    class LiveRoomViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView coverView;
        protected View clickView;

        public LiveRoomViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        public void bindViews(View view) {
            titleView = view.findViewById(R.id.Le);
            coverView = view.findViewById(R.id.Ke);

            clickView = view.findViewById(R.id.Je);
            clickView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            selectItem(view);
        }

        public void selectItem(View view) {
            // The fast-click check is keyed on one id shared by all rows, so a second quick click
            // on any row is ignored.
            if (ClickUtils.isFastClick(R.id.Je)) {
                return;
            }
            // Expects the clicked view to carry the Integer position tag and to sit directly in
            // the RecyclerView, since scrollToCenter casts its parent.
            selectedIndex = (int) view.getTag();
            // A full rebind clears the selected state of the previously chosen row.
            notifyDataSetChanged();
            scrollToCenter(view);
            VideoLivingRoomSrcEvent event = new VideoLivingRoomSrcEvent(livingRoomInfo.getVideoLivingRoomSrcs().get(selectedIndex));
            EventBus.getDefault().post(event);
        }


        //点击item  滚动动画使Item完整显示
        void scrollToCenter(View itemV) {
            RecyclerView parent = (RecyclerView) itemV.getParent();
            Rect localRect = new Rect();
            Rect globalRect = new Rect();
            Rect parentRect = new Rect();

            Rect localRect2 = new Rect();
            itemV.getLocalVisibleRect(localRect);
            itemV.getGlobalVisibleRect(globalRect);
            parent.getGlobalVisibleRect(parentRect);
            itemV.getFocusedRect(localRect2);

            // The focused rect spans the whole view and the local visible rect only its visible
            // part, so dy is the hidden height. For example, a 120 px row with 80 px visible gives
            // dy 40.
            int dy = localRect2.height() - localRect.height();
            // If the row's visible bottom meets the list's bottom edge, the row is cut off below,
            // so the list scrolls by +dy; otherwise it scrolls by -dy.
            boolean atBottom = globalRect.bottom == parentRect.bottom;

            if (dy > 0) {
                // The parent's tag holds the last animated value, so each update scrolls only the
                // change. For example, values 0, 15, 40 scroll by 15 and then 25, a total of 40.
                parent.setTag(0);
                ValueAnimator anim = ValueAnimator.ofInt(atBottom ? dy : -dy);
                anim.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    int value2 = (int) parent.getTag();
                    parent.setTag(value);
                    parent.scrollBy(0, value - value2);
                });
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(200).start();
            }

        }
    }
}

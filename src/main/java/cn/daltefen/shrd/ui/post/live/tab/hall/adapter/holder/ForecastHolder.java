/*
 * Row holder for an upcoming live room in the hall list. bindLivingRoom fills in the start time,
 * name and description from the room, and picks the reserve or reserved layout from its booking
 * flag. The description's expanded state lives in the expand button's selected flag:
 * toggleDescription flips it, while a header tap only expands. Reserve, cancel and share taps post
 * events on the default EventBus. Subscribe events carry a callback that switches this row to the
 * booked or unbooked layout.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import app.util2.CheckUtils;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;
import cn.daltefen.shrd.widget.text.SongYaTextView;

import event.AppEvents;

import liveitem.ForecastItem;

public class ForecastHolder extends BaseHolder {
    public SongYaTextView titleText;
    public TextView reserveText;
    public LinearLayout reservedLayout;
    public SongYaTextView nameText;
    public TextView descText;
    public TextView expandText;
    public ImageView expandIcon;
    public LinearLayout descLayout;
    public View expandButton;
    protected View expandHeader;
    protected View cancelButton;
    protected View shareButton;

    /**
     * Callback sent with a subscribe event; it shows the reserved layout in place of the reserve
     * button.
     */
    private void showBookedState() {
        reserveText.setVisibility(View.GONE);
        reservedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Callback sent with an unsubscribe event; it restores the reserve button and hides the
     * reserved layout.
     */
    private void showReserveState() {
        reserveText.setVisibility(View.VISIBLE);
        reservedLayout.setVisibility(View.GONE);
    }

    public ForecastHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.titleText = itemView.findViewById(R.id.A6);
        this.reserveText = itemView.findViewById(R.id.w6);
        this.reservedLayout = itemView.findViewById(R.id.z6);
        this.nameText = itemView.findViewById(R.id.C6);
        this.descText = itemView.findViewById(R.id.B6);
        this.expandText = itemView.findViewById(R.id.Dg);
        this.expandIcon = itemView.findViewById(R.id.L0);
        this.descLayout = itemView.findViewById(R.id.g9);
        this.expandButton = itemView.findViewById(R.id.X8);
        this.expandHeader = itemView.findViewById(R.id.y6);
        this.cancelButton = itemView.findViewById(R.id.x6);
        this.shareButton = itemView.findViewById(R.id.v6);
        // Listeners are attached once, when the views are bound. Each one delegates to a public
        // method that holds the logic.
        this.expandButton.setOnClickListener(this::onDescriptionClick);
        this.expandHeader.setOnClickListener(this::onHeaderClick);
        this.reserveText.setOnClickListener(this::onReserveClick);
        this.cancelButton.setOnClickListener(this::onCancelClick);
        this.shareButton.setOnClickListener(this::onShareButtonClick);
    }

    public void bindLivingRoom(ForecastItem livingItem) {
        LivingRoomInfo room = livingItem.getLivingRoomInfo();
        // A null room leaves the row exactly as it was, including its tag.
        if (room == null) return;
        // The room is stored as the item view's tag, so code holding only the view can read it.
        itemView.setTag(room);
        titleText.setText(room.getLiveStartTime());
        // CheckUtils.isFlagSet decides the booking state from the raw status value, and exactly
        // one of the two layouts is shown.
        boolean booked = CheckUtils.isFlagSet(room.getBookingStatus());
        reserveText.setVisibility(booked ? View.GONE : View.VISIBLE);
        reservedLayout.setVisibility(booked ? View.VISIBLE : View.GONE);
        nameText.setText(room.getName());
        descText.setText(room.getVideoLivingRoomDes());
        // An empty description hides both the text and its surrounding layout.
        boolean hideDesc = TextUtils.isEmpty(room.getVideoLivingRoomDes());
        descText.setVisibility(hideDesc ? View.GONE : View.VISIBLE);
        descLayout.setVisibility(hideDesc ? View.GONE : View.VISIBLE);
    }

    private void onDescriptionClick(View v) {
        toggleDescription(v);
    }

    private void onHeaderClick(View v) {
        onExpandClick(v);
    }

    private void onReserveClick(View v) {
        subscribe(v);
    }

    private void onCancelClick(View v) {
        unsubscribe(v);
    }

    private void onShareButtonClick(View v) {
        share(v);
    }

    public void onExpandClick(View v) {
        // A header tap only ever expands. A collapsed description is toggled through expandButton,
        // so that its selected flag stays the single record of state; an already expanded one is
        // left alone.
        if (!expandButton.isSelected()) {
            toggleDescription(expandButton);
        }
    }

    public void share(View v) {
        if (ClickUtils.isFastClick(v)) return;
        EventBus.getDefault().post(AppEvents.shareEvent());
    }

    public void toggleDescription(View v) {
        // Selected means expanded. An unselected view switches to unlimited lines, the X0 label
        // and icon H; a selected one collapses to one line, the b0 label and icon G.
        boolean expanded = !v.isSelected();
        if (expanded) {
            descText.setMaxLines(Integer.MAX_VALUE);
            expandText.setText(R.string.X0);
            expandIcon.setImageResource(R.drawable.H);
        } else {
            descText.setMaxLines(1);
            expandText.setText(R.string.b0);
            expandIcon.setImageResource(R.drawable.G);
        }
        // The flag is set last, on the view passed in, because the next toggle reads it. Both
        // click paths pass expandButton, so they share one flag.
        v.setSelected(expanded);
    }

    public void subscribe(View v) {
        if (ClickUtils.isFastClick(v)) return;
        // The holder does not change the layout here; showBookedState travels with the event for
        // its receiver to run.
        EventBus.getDefault().post(AppEvents.subscribeEvent(true, this::showBookedState));
    }

    public void unsubscribe(View v) {
        if (ClickUtils.isFastClick(v)) return;
        // As with subscribe, the layout changes only if the receiver runs showReserveState.
        EventBus.getDefault().post(AppEvents.subscribeEvent(false, this::showReserveState));
    }
}

/*
 * Wraps a KuaiXunEntranceLayout in a RecyclerView item. The adapter can start or stop its text
 * rotation, and taps on the layout go to onEntranceClicked.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.body.CardBody;

public class KuaixunContViewHolder extends RecyclerView.ViewHolder {

    public KuaiXunEntranceLayout entranceLayout;
    private CardBody cardBody;

    public KuaixunContViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        entranceLayout = rootView.findViewById(R.id.O3);
        entranceLayout.setOnClickListener(this::onClick);
    }

    public void startAutoSwitch() {
        // cardBody is not assigned in this class, so it must be set before this runs. The rotation
        // is requested only when the card has more than one child.
        if (cardBody.getChildList().size() > 1) {
            entranceLayout.scheduleNext();
        }
    }

    public void stopAutoSwitch() {
        entranceLayout.cancelScheduled();
    }

    public void onEntranceClicked() {
    }

    private void onClick(View view) {
        onEntranceClicked();
    }
}

/*
 * Start-aligned snapping that can be switched off: while the public snapDisabled flag is true, the
 * snap distance is zero on both axes; otherwise the parent's offset-adjusted distance is used.
 */
package cn.bratetia.android.widget.recyclerview.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片类型的起始对齐snapHelper
 */
public class CardLinearSnapStartHelper extends LinearSnapStartHelper{
    public boolean snapDisabled = false;
    public CardLinearSnapStartHelper(int offset) {
        super(offset);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if(snapDisabled){
            return new int[]{0,0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}

/*
 * Callback that receives the clicked view together with its int position.
 */
package app.ui.click;

import android.view.View;

/**
 * Item 点击监听
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}

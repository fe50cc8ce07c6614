/*
 * Hosts one ImagePreviewFragment created from the launching Intent and, unlike NewsNormActivity,
 * overrides getEdgeLevel to give the SingleFragmentActivity base SwipeBackLayout.EdgeLevel.MIN for
 * its swipe-back handling.
 */
package cn.daltefen.shrd.ui.post.preview;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class ImagePreviewActivity extends SingleFragmentActivity<ImagePreviewFragment>{

    @Override
    protected Class getFragmentClass() {
        return ImagePreviewFragment.class;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MIN;
    }

    @Override
    protected ImagePreviewFragment createFragmentInstance() {
        return ImagePreviewFragment.newInstance(getIntent());
    }


}

package cn.daltefen.shrd.ui.post.atlas;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * The image-atlas article (route /post/atlas/ImageAtlasActivity, forward type 7): hosts a single
 * ImageAtlasFragment built from the launching intent.
 */
public class ImageAtlasActivity extends SingleFragmentActivity<ImageAtlasFragment> {
    @Override
    protected Class getFragmentClass() {
        return ImageAtlasFragment.class;
    }

    @Override
    protected ImageAtlasFragment createFragmentInstance() {
        return ImageAtlasFragment.newInstance(getIntent());
    }
}

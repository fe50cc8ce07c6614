package app.util2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import cn.daltefen.shrd.lib.image.bitmap.CenterCrop;
import cn.daltefen.shrd.lib.image.bitmap.TopCrop;

import com.bumptech.glide.request.RequestOptions;

/**
 * 带裁剪快捷方法的图片请求选项。
 *
 * <pre>{@code
 * requestOptions.centerCrop();          // 居中裁剪
 * requestOptions.topCrop();             // 顶部裁剪
 * requestOptions.transform(myGlideU);   // 自定义变换
 * }</pre>
 *
 * <p>所有方法均返回 {@link ImageOptions}，以便链式调用。</p>
 */
public abstract class ImageOptions extends RequestOptions {

    /**
     * @return 实例本身
     */
    @SuppressWarnings("unchecked")
    public ImageOptions asSelf() {
        // Returns this unchanged so chained calls keep the ImageOptions type.
        return this;
    }

    /**
     * 居中裁剪。
     */
    public ImageOptions centerCrop() {
        // Each call creates a new CenterCrop; topCrop does the same with TopCrop.
        return transform(new CenterCrop());
    }

    /**
     * 顶部裁剪。
     */
    public ImageOptions topCrop() {
        return transform(new TopCrop());
    }

    /**
     * 应用指定的 {@link ImageTransform} 变换。
     *
     * @param transformation 图片变换
     */
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        // The cast assumes transform returns an ImageOptions; otherwise it throws ClassCastException.
        return (ImageOptions) super.transform(transformation);
    }
}

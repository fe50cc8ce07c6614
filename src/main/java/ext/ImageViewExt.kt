package ext

import android.widget.ImageView
import cn.daltefen.shrd.bean.ImageObject
import com.bumptech.glide.Glide

/** Loads the picture of [image] into this view with [scaleType]. */
fun ImageView.loadImage(image: ImageObject, scaleType: ImageView.ScaleType) {
    this.scaleType = scaleType
    Glide.with(this).load(image.url).into(this)
}

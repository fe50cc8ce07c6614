package util

import android.widget.ImageView
import cn.daltefen.shrd.body.UserBody

/**
 * Avatar display rules of a user's home page.
 */
object AvatarUtils {

    /**
     * A picture that is not square fills the avatar frame, cropped around its centre, instead of
     * being squeezed.
     */
    @JvmStatic
    fun adjustNonSquareAvatar(userBody: UserBody?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

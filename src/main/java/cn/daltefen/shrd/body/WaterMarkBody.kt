/*
 * Watermark settings whose properties have private setters, so outside code can read them but not
 * assign them.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

@Keep
class WaterMarkBody : Body() {
    /**
     * 水印类型
     */
    var type = 0
        private set

    var value: String? = null
        private set

    var bigPicValue: String? = null
        private set

    /**
     * 水印大小
     */
    var videoSize: String? = null
        private set
}

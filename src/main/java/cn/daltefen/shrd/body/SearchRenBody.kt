/*
 * Extends UserBody with contact, affiliation, work, numbering and photo fields. All of them are
 * nullable strings except the integer delegationId. Every added property has a private setter, so
 * outside code can read them but cannot assign them.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class SearchRenBody : UserBody() {

    var userMobile: String? = null
        private set

    /**
     * 民族
     */
    var nation: String? = null
        private set

    /**
     * 政党
     */
    var party: String? = null
        private set

    /**
     * 代表所属 | 委员所属
     */
    var delegation: String? = null
        private set

    /**
     * 职务
     */
    var workPosition: String? = null
        private set

    /**
     * 单位
     */
    var workAddress: String? = null
        private set

    /**
     * 邮编
     */
    var workZipcode: String? = null
        private set

    /**
     * 会议届次
     */
    var delegationId = 0
        /**
         * The default is 0 rather than null, so an unset value cannot be told apart from a real 0.
         */
        private set

    /**
     * 编号
     */
    var representativeNo: String? = null
        private set

    /**
     * 头像
     */
    var photo: String? = null
        private set

    /**
     * 头像缩略图
     */
    var photoThumbnail: String? = null
        private set

    /**
     * 用户id
     */
    var dbid: String? = null
        private set
}

/*
 * Holds one page of a paged list together with its paging counters and its filter selection.
 * toNewPageBody fills an instance from another page's metadata plus a new item list, so a caller
 * can keep the paging state while swapping the items. The companion also exposes a Parcelable
 * creator.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class PageBody<T> : Body(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageBody<*>> = Creator()
    }

    /**
     * 是否拥有下一页
     */
    var hasNext = false

    /**
     * 列表信息
     */
    var list: ArrayList<T>? = null

    /**
     * 每页大小
     */
    var pageSize = 0

    /**
     * 当前页
     */
    var pageNum = 0

    /**
     * 上一页的页码
     */
    var prevPageNum = 0

    /**
     * 下一页的页码
     */
    var nextPageNum = 0

    /**
     * 总记录数
     */
    var total = 0

    /**
     * 总页数
     */
    var pages = 0

    /**
     * 时间戳
     */
    var startTime = 0L

    /**
     * 当前的分类筛选条件
     */
    var filterIds: String? = ""

    /**
     * 当前的分类筛选条件
     */
    var filterIdArray: ArrayList<String>? = null

    /**
     * Copies each paging and filter field from pageInfo and then sets list. With a null pageInfo
     * only list changes and the other fields keep their current values; for example, a new
     * instance stays at pageNum 0 and hasNext false.
     */
    fun toNewPageBody(pageInfo: PageBody<*>?, list: ArrayList<T>) {
        if (pageInfo != null) {
            hasNext = pageInfo.hasNext
            pageSize = pageInfo.pageSize
            pageNum = pageInfo.pageNum
            prevPageNum = pageInfo.prevPageNum
            nextPageNum = pageInfo.nextPageNum
            total = pageInfo.total
            pages = pageInfo.pages
            startTime = pageInfo.startTime
            filterIds = pageInfo.filterIds
            // This assigns the same ArrayList reference, so later changes made through either body
            // show in both.
            filterIdArray = pageInfo.filterIdArray
        }
        this.list = list
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<PageBody<*>> {
        override fun createFromParcel(parcel: Parcel): PageBody<*> {
            parcel.readInt()
            return PageBody<Any>()
        }

        override fun newArray(size: Int): Array<PageBody<*>?> = arrayOfNulls(size)
    }
}

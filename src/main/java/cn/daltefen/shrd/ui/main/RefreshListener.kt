package cn.daltefen.shrd.ui.main

/**
 * A tab page of the main screen (or of search) that is told about its tab: [key] names the tab
 * ("NEWS", "DUKU", "YST", "RDH", or a search key) and [isShow] whether it is the one shown. Each
 * page refreshes or scrolls back to the top from it.
 */
interface RefreshListener {
    fun refreshByKey(key: String, isShow: Boolean = false)
}

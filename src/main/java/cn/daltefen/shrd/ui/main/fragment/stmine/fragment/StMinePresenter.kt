package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

/**
 * What the work notice cards ask of their list: a notice opened is kept as read.
 */
interface StMinePresenter {
    suspend fun markNoticeRead(id: String)
}

package commentlist

import cn.daltefen.shrd.bean.CommentList

import cn.daltefen.shrd.bean.CommentObject

/**
 * The rows of Comment2Adapter built from the pages of a CommentList. The comment rows come after
 * offset rows of the adapter's own.
 */
class CommentListHelper(private val offset: Int) {

    /**
     * One row: type is its view type in Comment2Adapter (100 title with no comments, 102 title of
     * the newest comments, 105 a comment, 106 no comment); comment is set on 105 rows.
     */
    class Cell(val type: Int, val comment: CommentObject? = null)

    private val cells = ArrayList<Cell>()

    fun getCells(): List<Cell> = cells

    fun getOffset(): Int = offset

    /**
     * The adapter position of the first comment-section row (its title), where a list scrolls to
     * show the newest comments.
     */
    fun getPosition(): Int = offset

    /**
     * The first page: a title and its comments, or with none, the plain title and the no-comment
     * row.
     */
    fun setData(data: CommentList?) {
        cells.clear()
        val comments = data?.data?.commentList
        if (comments.isNullOrEmpty()) {
            cells.add(Cell(100))
            cells.add(Cell(106))
        } else {
            cells.add(Cell(102))
            comments.mapTo(cells) { Cell(105, it) }
        }
    }

    /**
     * A next page: its comments go after the others. While no comment is shown yet, it is shown
     * as a first page. start is the adapter's own row count, the offset this helper was made with.
     */
    fun appendData(data: CommentList?, start: Int) {
        if (cells.none { it.type == 105 }) {
            setData(data)
            return
        }
        data?.data?.commentList?.mapTo(cells) { Cell(105, it) }
    }
}

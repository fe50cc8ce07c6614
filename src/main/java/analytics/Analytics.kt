package analytics

import android.widget.TextView

/**
 * Keeps the ids of the contents the user has clicked in this run, so feed titles of contents
 * already opened are shown in their read state (the title view is selected; its color selector
 * dims it).
 */
object Analytics {

    private val clickedIds = LinkedHashSet<String>()

    /** Records a click on the content [contId]. */
    @JvmStatic
    fun recordClick(contId: String?) {
        if (!contId.isNullOrEmpty()) {
            synchronized(clickedIds) { clickedIds.add(contId) }
        }
    }

    @JvmStatic
    fun trackContClick(contId: String?) {
        recordClick(contId)
    }

    /** Records the click and shows the title in its read state. */
    @JvmStatic
    fun trackTitleClick(title: TextView?, contId: String?) {
        recordClick(contId)
        if (title != null) applyTitleState(title, contId)
    }

    @JvmStatic
    fun isClicked(contId: String?): Boolean {
        if (contId.isNullOrEmpty()) return false
        return synchronized(clickedIds) { clickedIds.contains(contId) }
    }

    /** Selected (read) when the content was clicked before, otherwise unselected. */
    @JvmStatic
    fun applyTitleState(title: TextView, contId: String?) {
        title.isSelected = isClicked(contId)
    }
}

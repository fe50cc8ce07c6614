package listener

import android.view.View

/**
 * Told which list item was clicked.
 */
interface OnItemClickListener {

    fun onItemClick(view: View, position: Int)
}

package comment

import androidx.fragment.app.FragmentManager
import cn.daltefen.shrd.bean.CommentObject
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.ui.main.base.comment.input.CommentInputFragment
import io.reactivex.functions.Consumer

/**
 * Opens the comment input for one content. The same helper is reused: update() sets the content
 * and the comment being answered, setCallback() the callback told whether the comment was sent.
 */
class CommentDialogHelper(
    private var contId: String?,
    private var contName: String?,
    private var comment: CommentObject?
) {

    private var callback: Consumer<Boolean>? = null

    private var inputFragment: CommentInputFragment? = null

    fun update(contId: String?, contName: String?, comment: CommentObject?) {
        this.contId = contId
        this.contName = contName
        this.comment = comment
    }

    fun setCallback(callback: Consumer<Boolean>?) {
        this.callback = callback
    }

    /** Shows the input; a fragment that is already showing is left as it is. */
    fun show(manager: FragmentManager) {
        val fragment = inputFragment ?: CommentInputFragment.newInstance().also { inputFragment = it }
        if (fragment.isAdded) return
        // The answered comment goes along as the reply target: its id and its author's name.
        val replyTo = comment?.let {
            CommentBody(
                commentId = it.commentId?.toLongOrNull() ?: 0L,
                quoteUserInfo = null,
                userInfo = UserBody(sname = it.userInfo?.sname ?: it.userName),
                objId = 0L
            )
        }
        fragment.setData(contId?.toLongOrNull() ?: 0L, replyTo)
        fragment.setCallbacks({ callback?.accept(true) }, { callback?.accept(false) })
        fragment.show2(manager)
    }
}

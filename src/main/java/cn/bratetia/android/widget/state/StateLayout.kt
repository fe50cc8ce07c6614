/*
 * Provides a frame layout for showing the state of an asynchronous operation, built on
 * ShapeFrameLayout and usable from both code and XML through the overloaded constructor. Each
 * instance sets its own id when it is built and keeps a State value, whose entries carry the fixed
 * integers 0 to 3.
 */
package cn.bratetia.android.widget.state

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import cn.bratetia.android.widget.R
import cn.bratetia.android.widget.shape.layout.ShapeFrameLayout

/**
 * 状态布局，用于异步操作状态的呈现。
 * - 需要注意的是，布局的本身是一个[R.id.i]所指向的唯一[android.view.View]。
 * - 如果需要获取资源View，则需要使用[stateResourceView]属性。
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ShapeFrameLayout(context, attrs, defStyleAttr) {

    private var state: State = State.Nonth

    /**
     * Every instance gets the same id R.id.i, so findViewById(R.id.i) on this layout returns the
     * layout itself rather than a child.
     */
    init {
        // 固定使用[R.id.i]作为布局ID
        id = R.id.i
    }

    /**
     * View资源集合。
     */
    interface ResourceView

    /**
     * 布局状态。
     */
    enum class State(val value: Int) {

        /** 正在加载中。 */
        Loading(0),

        /** 资源布局为空。 */
        Empty(1),

        /** 终止加载。 */
        Aborted(2),

        /** 不变的状态。 */
        Nonth(3)
    }

    /**
     * 状态布局内的资源View，当前始终为空，设置不生效。
     */
    var stateResourceView: StateLayout.ResourceView?
        get() = null
        set(value) {}

}

/*
 * Shows a list of string options in a dialog panel pinned to the end edge, half the screen wide
 * and full height, titled from the type passed to newInstance. A caller registers a callback with
 * setChoiceCallback, then calls showChoices, which shows the dialog and loads the options,
 * selected key and tag into a lazily created ChoiceAdapter. The adapter reads the callback once,
 * when it is first accessed, so a callback set after that never reaches the rows.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.android.fragment.CompatDialog
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentDialogChoiceBinding
import cn.daltefen.shrd.ui.main.fragment.stmine.MyPerformDutiesActivity
import com.gyf.immersionbar.ImmersionBar
import display.px
import display.screenWidth

class DialogChoiceFragment : CompatDialog<FragmentDialogChoiceBinding>() {

    companion object {
        fun newInstance(type: String): DialogChoiceFragment {
            return DialogChoiceFragment().apply {
                arguments = Bundle().apply {
                    putString("key_object_data", type)
                }
            }
        }
    }

    private val adapter by lazy {
        ChoiceAdapter().apply { setClickCallback(getChoiceCallback()) }
    }
    private var choiceCallback: ((String, String) -> Unit)? = null


    fun showChoices(
        key: String,
        list: ArrayList<String>, manager: FragmentManager, tag: String
    ) {
        // The dialog's view does not exist yet because show commits its transaction
        // asynchronously; the adapter keeps the items until dispatchViewCreated attaches it to the
        // list.
        show(manager, tag)
        adapter.updateItems(list, key, tag)
    }

    override fun getBindingClass(): Class<*> {
        return FragmentDialogChoiceBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_choice
    }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing type gives an empty key, which finds no label and leaves the title blank.
        val type = arguments?.getString("key_object_data") ?: ""
        getBinding()?.apply {
            title.text = MyPerformDutiesActivity.typeLabels()[type] ?: ""
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(
                LinearDecoration(
                    0.5f.px(requireContext()).toFloat(),
                    ResourcesCompat.getColor(
                        resources,
                        R.color.divider_line,
                        null
                    ),
                    true,
                    15.0f.px(requireContext()),
                    0
                )
            )
            recyclerView.adapter = adapter
            stateSwitchLayout.showContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.ChoiceDialogStyle)
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).init()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Tapping outside the panel or pressing back dismisses it.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.let {
                // -1 is MATCH_PARENT; on a 1080-pixel-wide screen the panel is 540 pixels wide and
                // full height.
                it.setLayout(requireContext().screenWidth() / 2, -1)
                it.setBackgroundDrawable(
                    ColorDrawable(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.dialog_background,
                            null
                        )
                    )
                )
                it.setGravity(Gravity.END)
            }
        }
    }

    fun getChoiceCallback(): ((String, String) -> Unit)? {
        return choiceCallback
    }

    fun setChoiceCallback(choiceCallback: ((String, String) -> Unit)?) {
        this.choiceCallback = choiceCallback
    }
}

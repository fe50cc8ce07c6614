/*
 * Sets a card module header's title, padding and end drawable from the from string given at
 * construction, and routes row clicks by the bound card's mode. The constructor sets padding and
 * drawables once for FOLLOW, DUKU and YST. onBind sets the title on each bind and, only for
 * SEARCH, shows or hides the end drawable per card. A click reads the currently bound body.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCardModuleHeadBinding
import app.font.NavHelper
import screen.ScreenUtils
import view.ViewUtils

@StabilityInferred(parameters = 0)
class CardItemCardModuleHeadViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCardModuleHeadBinding, CardBody>(itemView) {

    /**
     * Runs before the init block, so it keeps the title's end drawable (relative index 2) even
     * after init strips it, and onBind can restore it.
     */
    private val endDrawable = binding?.title?.compoundDrawablesRelative?.get(2)

    init {
        when (from) {
            "FOLLOW", "DUKU", "YST" -> {
                // FOLLOW, DUKU and YST headers get 13 dp start and 15 dp end padding, converted to
                // pixels for this view's context.
                ViewUtils.setPaddingStart(itemView, ScreenUtils.dpToPx(13f, itemView.context))
                ViewUtils.setPaddingEnd(itemView, ScreenUtils.dpToPx(15f, itemView.context))
                // only the DUKU header keeps its end drawable
                if (from != "DUKU") {
                    binding?.run {
                        val drawableList = title.compoundDrawablesRelative
                        title.setCompoundDrawables(
                            drawableList[0], drawableList[1], null, drawableList[3]
                        )
                    }
                }
            }

            else -> Unit
        }
        itemView.setOnClickListener {
            // The body is read at click time, so a recycled holder acts on the card it shows now.
            handleClick(this, it)
        }
    }

    override fun getBindingClass(): Class<ItemCardModuleHeadBinding> {
        return ItemCardModuleHeadBinding::class.java
    }

    override fun onBind(body: CardBody?, position: Int) {
        super.onBind(body, position)
        body ?: return
        binding?.run {
            title.text = body.name
            // Both branches set the end slot on every bind because holders are reused. A header
            // that hid the drawable for a -112 card must get it back for the next card, for
            // example one with cardMode 5.
            if (from == "SEARCH") {
                if (body.cardMode == -112) {
                    val drawableList = title.compoundDrawablesRelative
                    title.setCompoundDrawables(
                        drawableList[0],
                        drawableList[1],
                        null,
                        drawableList[3]
                    )
                } else {
                    val drawableList = title.compoundDrawablesRelative
                    title.setCompoundDrawables(
                        drawableList[0],
                        drawableList[1],
                        endDrawable,
                        drawableList[3]
                    )
                }
            }
        }
    }

    companion object {
        private fun handleClick(holder: CardItemCardModuleHeadViewHolder, v: View) {
            val body = holder.getBoundBody() ?: return
            // Only -102 and -101 navigate; any other mode, or no bound body, leaves the click with
            // no effect.
            when (body.cardMode) {
                -102 -> {
                    NavHelper.openKnowledge()
                }

                -101 -> {
                    NavHelper.openChronicle()
                }

                else -> Unit
            }
        }
    }
}

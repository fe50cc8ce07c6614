package cn.daltefen.shrd.ui.dialog.common;

import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

/**
 * Base of the common dialogs that build their own dialog in onCreateDialog (no fragment view).
 */
public class CompatCommonDialog extends CompatDialogFragment {
}

/*
 * Keeps all of the parent QR dialog's behaviour and swaps only its layout, for R.layout.S5.
 */
package cn.daltefen.shrd.sharesdk.view;

import cn.daltefen.shrd.R;

public class SingleLineCoverQrShareDialogFragment extends CoverQrShareDialogFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.S5;
    }
}

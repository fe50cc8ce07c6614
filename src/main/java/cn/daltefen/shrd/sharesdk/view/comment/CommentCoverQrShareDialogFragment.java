/*
 * Shows a share image in a dialog. When the image is taller than the view's proportions allow,
 * only its top part is shown, together with a crop indicator. showQr handles the whole display
 * without calling the base version: it swaps progress for the image, picks cropped or full
 * display, reveals the buttons, records sharePath and scales the container in.
 */
package cn.daltefen.shrd.sharesdk.view.comment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.view.CoverQrShareDialogFragment;

import app.toast.BitmapUtils2;
import bitmap.DrawableUtils;

import java.io.File;

public class CommentCoverQrShareDialogFragment extends CoverQrShareDialogFragment {
    public ImageView cropIndicatorView;

    public ViewGroup containerLayout;

    @Override
    public void onInitViews(View root) {
        super.onInitViews(root);
        cropIndicatorView = root.findViewById(R.id.V6);
        // container view
        containerLayout = root.findViewById(R.id.S2);
    }

    @Override
    public void showQr(File qrFile) {
        progressView.setVisibility(View.INVISIBLE);
        coverImageView.setVisibility(View.VISIBLE);

        Bitmap qrCodeBitmap = null;

        Drawable drawable = Drawable.createFromPath(qrFile.getPath());
        if (drawable != null) {
            Bitmap qrBitmap = DrawableUtils.toBitmap(drawable);
            // Bitmap pixels per pixel of view width; the crop keeps the height that fills the view
            // at this scale. A 1080x3000 image in a 540x1000 view gives a ratio of 2, and 3000 >
            // 2000, so the top 1080x2000 is kept and the indicator is shown.
            float ratio = qrBitmap.getWidth() * 1f / coverImageView.getWidth();
            if (qrBitmap.getHeight() > coverImageView.getHeight() * ratio) {
                qrCodeBitmap = BitmapUtils2.createBitmap(qrBitmap, 0,
                        0,
                        qrBitmap.getWidth(),
                        (int) (coverImageView.getHeight() * ratio));
            }
        }

        // If the file cannot be decoded or the image already fits, the whole file is loaded by URI
        // and the indicator is hidden.
        if (qrCodeBitmap != null) {
            coverImageView.setImageBitmap(qrCodeBitmap);
            cropIndicatorView.setVisibility(View.VISIBLE);
        } else {
            coverImageView.setImageURI(Uri.fromFile(qrFile));
            cropIndicatorView.setVisibility(View.INVISIBLE);
        }
        setButtonsVisible(true);
        // sharePath is set to the full file even when only a crop is displayed.
        sharePath = qrFile.getPath();

        // anim
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(containerLayout, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(containerLayout, "scaleY", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new OvershootInterpolator(1.3f));
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.O5;
    }
}

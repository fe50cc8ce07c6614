/*
 * newInstance puts the upload type, the crop flag and an image into the arguments. The album
 * button starts a GET_CONTENT pick for any image type. onActivityResult passes the picked Uri to
 * the target fragment in one of two ways. It either runs a square uCrop whose output file is in
 * the cache directory, or it hands the Uri over directly under UCrop.EXTRA_OUTPUT_URI, so the
 * target reads both results the same way.
 */
package cn.daltefen.shrd.ui.dialog.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.bean.ImageObject;

/**
 * Picks an image for upload: from the album, then (when asked to) cropped square with uCrop. The
 * crop's result goes to the target fragment's onActivityResult, where UCrop.getOutput reads it.
 */
public class UploadImageDialog extends CompatDialogFragment {
    /**
     * This is the request code of the album pick; onActivityResult ignores every other code.
     */
    private static final int REQUEST_PICK = 1;

    public static UploadImageDialog newInstance(String type, boolean crop, ImageObject image) {
        Bundle args = new Bundle();
        args.putString("key_upload_type", type);
        args.putBoolean("key_upload_crop", crop);
        args.putParcelable("key_upload_image", image);
        UploadImageDialog dialog = new UploadImageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_image;
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.upload_pick_album).setOnClickListener(v -> pickFromAlbum());
        view.findViewById(R.id.upload_cancel).setOnClickListener(v -> dismiss());
    }

    private void pickFromAlbum() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns here and leaves the dialog open.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // When there is no target fragment, the picked image is dropped and the dialog just
        // closes.
        Fragment target = getTargetFragment();
        Uri source = data.getData();
        if (target != null && requireArguments().getBoolean("key_upload_crop")) {
            Uri output = Uri.fromFile(new File(requireContext().getCacheDir(),
                    requireArguments().getString("key_upload_type") + "_" + System.currentTimeMillis() + ".jpg"));
            // Passing target makes uCrop deliver its result to that fragment rather than to this
            // dialog, which is dismissed right after.
            UCrop.of(source, output).withAspectRatio(1, 1).start(requireContext(), target);
        } else if (target != null) {
            // The target's own request code and an intent shaped like uCrop's output let the
            // target read an uncropped pick with UCrop.getOutput as well.
            target.onActivityResult(getTargetRequestCode(), resultCode, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, source));
        }
        dismiss();
    }
}

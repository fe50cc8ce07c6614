package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.toast.QrCodeUtils;

import cn.daltefen.shrd.bean.ShareInfo;
import cn.daltefen.shrd.sharesdk.view.CoverQrShareDialogFragment;
import cn.daltefen.shrd.sharesdk.view.base.CompatShareDialogFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import sharing.ShareCallback;

/**
 * Share sheet for a ShareInfo: the sheet shows a QR code of the share link (the QR link, or the
 * share url when there is none), drawn off the main thread while the sheet shows its loading
 * state.
 */
public class ShareHelper extends ShareDialogController {

    private static final int QR_SIZE = 400;

    protected final ShareInfo shareInfo;

    public ShareHelper(Context context, ShareInfo shareInfo, ShareCallback callback) {
        this(context, shareInfo, shareInfo, callback);
    }

    protected ShareHelper(Context context, Object data, ShareInfo shareInfo, ShareCallback callback) {
        super(context, data, callback);
        this.shareInfo = shareInfo;
    }

    @Override
    protected CompatShareDialogFragment createShareDialog() {
        return CoverQrShareDialogFragment.newInstance();
    }

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        super.showDialog(fragmentManager);
        // The sheet's views exist only once the show transaction has run.
        fragmentManager.executePendingTransactions();
        if (dialog instanceof CoverQrShareDialogFragment && dialog.getView() != null) {
            CoverQrShareDialogFragment qrDialog = (CoverQrShareDialogFragment) dialog;
            qrDialog.showLoading();
            loadQr(qrDialog);
        }
    }

    private void loadQr(CoverQrShareDialogFragment qrDialog) {
        String link = getQrLink();
        Single.fromCallable(() -> writeQr(link))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (qrDialog.isAdded()) {
                        qrDialog.showQr(file);
                    }
                }, error -> {
                    // The sheet keeps its loading state and sharing stays off.
                });
    }

    private String getQrLink() {
        if (shareInfo == null) {
            return null;
        }
        return TextUtils.isEmpty(shareInfo.getQrCodeShareUrl()) ? shareInfo.getShareUrl() : shareInfo.getQrCodeShareUrl();
    }

    private File writeQr(String link) throws IOException {
        Bitmap bitmap = QrCodeUtils.createQrBitmap(link, QR_SIZE, QR_SIZE);
        if (bitmap == null) {
            throw new IOException("no share link");
        }
        File file = new File(context.getCacheDir(), "share_qr_" + Integer.toHexString(link.hashCode()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

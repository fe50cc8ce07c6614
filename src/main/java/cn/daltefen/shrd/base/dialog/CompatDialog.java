package cn.daltefen.shrd.base.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A plain dialog in the given theme; callers set its content and listeners. */
public class CompatDialog extends AppCompatDialog {

    public CompatDialog(Context context, int theme) {
        super(context, theme);
    }
}

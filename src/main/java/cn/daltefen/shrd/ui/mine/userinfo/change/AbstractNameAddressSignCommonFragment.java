/*
 * Shared base for editing one profile text field, selected by a key of sname or perDesc. It binds
 * the input, title and hint views, and sets the title, hint and length limits for that key. It
 * also maps a key to the field name to submit, which gives subclasses a single check for supported
 * keys.
 */
package cn.daltefen.shrd.ui.mine.userinfo.change;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;

import app.util2.AppUtils;

public abstract class AbstractNameAddressSignCommonFragment extends MineBaseFragment {
    public EditText inputView;
    public TextView titleView;
    public TextView hintView;

    /**
     * One emoji filter instance per fragment, reused whenever the sign field is set up.
     */
    private final InputFilter inputFilter = AppUtils.createEmojiFilter();

    @Override
    public void bindView(View view) {
        super.bindView(view);
        inputView = view.findViewById(R.id.Eb);
        titleView = view.findViewById(R.id.Gg);
        hintView = view.findViewById(R.id.dj);
    }

    /**
     * Returns the key unchanged for the two supported fields and an empty string for any other,
     * including null, which callers treat as nothing to submit.
     */
    public String resolveKey(String key) {
        if (TextUtils.equals(key, "sname")) {
            return "sname";
        } else if (TextUtils.equals(key, "perDesc")) {
            return "perDesc";
        }
        return "";
    }

    public void setupInput(String key, String value) {
        // The cursor is placed after the last character so typing continues at the end; an empty
        // or null value leaves the input untouched.
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
            inputView.setSelection(value.length());
        }
        // The nickname is limited to 20 characters with no emoji filter, while the sign allows 200
        // and also strips emoji; an unknown key keeps the layout's own title, hint and filters.
        if (TextUtils.equals(key, "sname")) {
            titleView.setText(R.string.A);
            hintView.setText(R.string.x1);
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            inputView.setFilters(filters);
        } else if (TextUtils.equals(key, "perDesc")) {
            titleView.setText(R.string.y);
            hintView.setText(R.string.G0);
            InputFilter[] filters = {inputFilter, new InputFilter.LengthFilter(200)};
            inputView.setFilters(filters);
        }
    }
}

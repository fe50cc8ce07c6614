package cn.bratetia.android.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box of the shape widget family; subclasses draw it as a button (no check mark). */
public class ShapeCheckBox extends AppCompatCheckBox {

    public ShapeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

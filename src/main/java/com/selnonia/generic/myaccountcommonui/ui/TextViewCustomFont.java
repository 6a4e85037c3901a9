package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * A TextView drawn in the app's regular font, so layouts need not set the font on each text.
 */
public class TextViewCustomFont extends AppCompatTextView {

    public TextViewCustomFont(Context context) {
        super(context);
        applyFont(context);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // The style from the layout (bold, italic) is kept on top of the font.
        setTypeface(ResourcesCompat.getFont(context, R.font.verizonnhgeds_regular), getTypeface() == null ? 0 : getTypeface().getStyle());
    }
}

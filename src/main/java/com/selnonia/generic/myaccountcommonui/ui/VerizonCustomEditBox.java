package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the older screens and layouts use for the labelled input box. It is the same view as
 * VerizonCustomEditBoxV2, with the same input types and checks.
 */
public class VerizonCustomEditBox extends VerizonCustomEditBoxV2 {

    public VerizonCustomEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

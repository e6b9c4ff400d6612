package com.dc.angry.abstraction.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The check box of the SDK's dialogs ("do not ask again"). */
public class DCCheckBoxView extends CheckBox {
    public DCCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckStatus(boolean checked) {
        setChecked(checked);
    }
}

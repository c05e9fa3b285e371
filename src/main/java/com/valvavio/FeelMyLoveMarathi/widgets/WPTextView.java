/*
 * TextView subclass that adds no behaviour of its own. Its two constructors only pass through, so
 * it can be built from code or from an XML layout with attributes.
 */
package com.valvavio.FeelMyLoveMarathi.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WPTextView extends TextView {

    public WPTextView(Context context) {
        super(context);
    }

    public WPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A TextView that adds nothing to its parent and is only built with XML attributes.
 */
package com.MinoMex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaikeTextView extends TextView {
    public BaikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

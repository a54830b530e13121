package com.tornelio.plugin.questionSuper.bean;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with the given theme that shows the given layout.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        // The layout is set in the constructor, so its views can be found before show().
        setContentView(layoutResId);
    }
}

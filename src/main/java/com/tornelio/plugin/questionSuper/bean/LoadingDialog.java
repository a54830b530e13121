/*
 * Is a CommonDialog whose default constructor applies the centered dialog theme and the loading
 * layout; the other constructor passes any theme and layout through.
 */
package com.tornelio.plugin.questionSuper.bean;

import android.content.Context;

import com.tornelio.plugin.R;

public class LoadingDialog extends CommonDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_theme_center_dispay, R.layout
                .dialog_loading);
    }

    public LoadingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId, layoutResId);
    }


    public void setMessage(String message){
    }

}

/*
 * Lets the user choose between the record and photo modes that WorkBottomTabView defines, and
 * passes the choice back to the screen that opened it. open launches it through
 * BaseActivity.startActivityForResult with the current type in the bundle. Each of the two labels
 * ends the screen through finishResult, so the caller must match RESULT_SELECT to read the mode.
 */
package com.MinoMex.works.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornelio.plugin.R;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;

/**
 * Chooses whether the record button records video or takes photos; the choice returns as
 * RESULT_SELECT with the String extra "type".
 */
public class WorkCoverSelectTakePhoto extends BaseActivity {
    /**
     * Serves as the request code in open and as the code passed to finishResult in select.
     */
    public static final int RESULT_SELECT = 265;

    public static void open(BaseActivity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        activity.startActivityForResult(bundle, WorkCoverSelectTakePhoto.class, RESULT_SELECT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_cover_select;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        // Both labels reuse select with a different WorkBottomTabView constant, so adding a mode
        // means adding one more listener of the same form.
        findViewById(R.id.tv_select_record).setOnClickListener(v -> select(WorkBottomTabView.TYPE_RECORD));
        findViewById(R.id.tv_select_photo).setOnClickListener(v -> select(WorkBottomTabView.TYPE_PHOTO));
    }

    private void select(String type) {
        finishResult(new Intent().putExtra("type", type), RESULT_SELECT);
    }
}

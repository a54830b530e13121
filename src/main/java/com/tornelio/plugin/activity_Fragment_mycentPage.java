/*
 * Shows the my-center menu: a usage-guide row, a privacy row, a version row and a settings row
 * that stays hidden until the title has been tapped six times. onClick routes each tap, and the
 * guide row picks one of several prebuilt dialogs held in Configs by matching substrings of
 * Configs.driveMode. New activities are started through the context that the home page stores in
 * Configs.mContext.
 */
package com.tornelio.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.MinoMex.RxActivityTool;
import com.tornelio.dialogs.version_DialogFragment;
import com.tornelio.plugin.dataConfig.Configs;

import java.lang.ref.WeakReference;

public class activity_Fragment_mycentPage extends Fragment implements View.OnClickListener{
    private LinearLayout lv_mycenter_1,lv_mycenter_2,lv_mycenter_3,light_or_dark;
    private View mView;
    /**
     * Taps on the title so far; the count is kept for the life of this fragment instance.
     */
    private int countClick = 0;
    private boolean isAnimFinished = true;
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * The weak reference lets the fragment be collected; the handler acts on no message codes.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<activity_Fragment_mycentPage> mActivity;

        public MyHandler(activity_Fragment_mycentPage activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity_Fragment_mycentPage activity = mActivity.get();
            if (activity == null) {
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_activity_mycent_page, null);
        lv_mycenter_1 = mView.findViewById(R.id.lv_mycenter_1);
        lv_mycenter_2 = mView.findViewById(R.id.lv_mycenter_2);
        lv_mycenter_3 = mView.findViewById(R.id.lv_mycenter_3);
        light_or_dark = mView.findViewById(R.id.light_or_dark);
        TextView tv_myCent = mView.findViewById(R.id.tv_myCent);
        tv_myCent.setOnClickListener(this::onClick);
        light_or_dark.setOnClickListener(this::onClick);
        lv_mycenter_1.setOnClickListener(this::onClick);
        lv_mycenter_2.setOnClickListener(this::onClick);
        lv_mycenter_3.setOnClickListener(this::onClick);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // One second after each start, a background thread posts message 1, which the handler
        // drops after its null check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    mHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.SpeedLayout:
                System.out.println("Web site");
                break;
            case R.id.lv_mycenter_1:
                    // Checks run in order and the first case-sensitive substring match wins: "X3
                    // Pro" contains "Pro" and gets the D3 dialog before the X3 test is reached. A
                    // mode that matches none falls back to the howuser2 dialog, and the mode
                    // string is also used as the dialog's tag.
                    if(Configs.driveMode.contains("R1") || Configs.driveMode.contains("r6")  ){
                        Configs.dialog_fragment_howuser.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else if(Configs.driveMode.contains("Note3") || Configs.driveMode.contains("Max") ){
                        Configs.dialog_fragment_Note3.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else if(Configs.driveMode.contains("D3") || Configs.driveMode.contains("Pro") ){
                        Configs.dialog_fragment_D3.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else if(Configs.driveMode.contains("T15") || Configs.driveMode.contains("M13") || Configs.driveMode.contains("Mini")  ){
                        Configs.dialog_fragment_t15.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else if(Configs.driveMode.contains("T5") || Configs.driveMode.contains("C3") ){
                        Configs.dialog_fragment_t5.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else if(Configs.driveMode.contains("X3") ||Configs.driveMode.contains("X1") || Configs.driveMode.contains("Z1") ){
                        Configs.dialog_fragment_howuserX3.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }
                    else {
                        Configs.dialog_fragment_howuser2.show(getActivity().getSupportFragmentManager(), Configs.driveMode);
                    }


                break;
            case R.id.lv_mycenter_2:
                // Starts the privacy activity through Configs.mContext, which is set when the home
                // page creates its view.
                RxActivityTool.skipActivity(Configs.mContext, privacy_activity.class);//隐私设置
                break;
            case R.id.lv_mycenter_3:
                // Shows the version dialog with an empty tag.
                version_DialogFragment.newInstance().show(getActivity().getSupportFragmentManager(),"");//版本
                break;
            case R.id.light_or_dark:
                RxActivityTool.skipActivity(Configs.mContext, settings_activity.class);
                break;
            case R.id.tv_myCent:
                // Because of the pre-increment, the sixth tap reveals the settings row; later taps
                // keep it visible, and nothing here hides it again.
                if(++countClick > 5){
                    light_or_dark.setVisibility(View.VISIBLE);
                }
                break;
            default:break;

        }
    }

}

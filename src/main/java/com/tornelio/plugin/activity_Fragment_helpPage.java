/*
 * Shows the help section as four swipeable pages with a row of radio-button tabs kept in step with
 * them. onCreateView finds the views; initActivity then builds the adapter from four fragments and
 * four matching models, and initListener wires both directions, so a checked tab moves the pager
 * and a selected page checks its tab. The guard in onCheckedChanged stops this from looping,
 * because checking the tab of the current page finds the pager already there.
 */
package com.tornelio.plugin;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornelio.plugin.questionSuper.adapter.MyPagerAdapter;
import com.tornelio.plugin.questionSuper.adapter.VideoGroupModel;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class activity_Fragment_helpPage extends Fragment  implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{
    private View mView;
    public RadioGroup rg_tab;
    public RadioButton cb_stick;
    public RadioButton cb_foundation;
    public RadioButton cb_parts;
    public RadioButton cb_other;
    public ViewPager viewPager;
    private activity_help_wenti stickFragment;
    private activity_help_dizhuo foundationFragment;
    private activity_help_pei_jian partFragment;
    private activity_help_other otherFragment;
     ArrayList<Fragment> listFragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    private String productId ="";

    Resources resources = null;

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the fragment only weakly and acts on no message codes beyond checking that the
     * fragment still exists.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<activity_Fragment_helpPage> mActivity;

        public MyHandler(activity_Fragment_helpPage activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity_Fragment_helpPage activity = mActivity.get();
            if (activity == null) {
                return;
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tab ids map to pager positions 0 to 3 in the order getFragments adds the pages; moving
        // only when the position differs avoids reselecting a page that is already shown.
        switch (checkedId) {
            case R.id.cb_stick:
                if(viewPager.getCurrentItem() != 0 ) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.cb_foundation:
                if(viewPager.getCurrentItem() != 1 ) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.cb_parts:
                if(viewPager.getCurrentItem() != 2 ) {
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.cb_other:
                if(viewPager.getCurrentItem() != 3 ) {
                    viewPager.setCurrentItem(3);
                }
                break;
            default:break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         mView = inflater.inflate(R.layout.fragment_activity_help_page, null);
         viewPager = mView.findViewById(R.id.viewPager);
         rg_tab = mView.findViewById(R.id.rg_tab);
         cb_stick= mView.findViewById(R.id.cb_stick);
         cb_foundation = mView.findViewById(R.id.cb_foundation);
         cb_parts= mView.findViewById(R.id.cb_parts);
         cb_other= mView.findViewById(R.id.cb_other);

          initActivity();
          initListener();
          return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //初始化传递的数据
    public void initActivity() {
        // Reads the current product id once per view creation.
        productId = HawkUtil.getCurrentProductId();
        resources = getResources();
        // The child fragment manager is used because the pages are nested inside this fragment;
        // getFragments builds fresh instances on each call.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), (ArrayList<VideoGroupModel>) getVideoGroupModels(), getFragments());
        viewPager.setAdapter(myPagerAdapter);
    }

    public void initListener() {
        rg_tab.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a tab fires onCheckedChanged, which finds the pager already at this
                // position and does nothing more.
                switch (position) {
                    case 0:
                        cb_stick.setChecked(true);
                        break;
                    case 1:
                        cb_foundation.setChecked(true);
                        break;
                    case 2:
                        cb_parts.setChecked(true);
                        break;
                    case 3:
                        cb_other.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order here fixes the page positions used by both listeners: stickFragment 0,
     * foundationFragment 1, partFragment 2, otherFragment 3.
     */
    protected List<Fragment> getFragments(){

        // A new list with new fragment instances is made on every call, so a rebuilt view does not
        // reuse pages from a destroyed one.
        listFragments = new ArrayList<>();
        stickFragment = new activity_help_wenti();
        listFragments.add(stickFragment);
        foundationFragment = new activity_help_dizhuo();
        listFragments.add(foundationFragment);
        partFragment = new activity_help_pei_jian();
        listFragments.add(partFragment);
        otherFragment = new activity_help_other();
        listFragments.add(otherFragment);
        return listFragments;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the page list when the view goes; the next onCreateView fills a new one.
        listFragments.clear();
    }

    /**
     * VideoGroupModel的生成
     */
    public List<VideoGroupModel> getVideoGroupModels(){

        // Four models with ids "0" to "3", one for each fragment from getFragments; changing the
        // page count means changing both.
        ArrayList<VideoGroupModel> data = new ArrayList<VideoGroupModel>();
        for (int i = 0; i < 4; i++) {
            data.add(new VideoGroupModel(""+i, ""+i));
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        // Only the SpeedLayout id is handled, and only by printing to standard output.
        switch(v.getId()){
            case R.id.SpeedLayout:
                System.out.println("Web site ");
                break;
        }
    }
}

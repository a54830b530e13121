/*
 * Serves a caller-built fragment list to a ViewPager, taking page count and titles from the
 * VideoGroupModel list, so fragments needs at least as many entries as titles. instantiateItem
 * records each page's fragment tag before the base class attaches or reuses the fragment.
 */
package com.tornelio.plugin.questionSuper.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private ArrayList<VideoGroupModel> titles;
    private List<Fragment> fragments;
    private List<String> tagList = new ArrayList<String>();

    public MyPagerAdapter(FragmentManager fm, ArrayList<VideoGroupModel> titles, List<Fragment> fragments) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
        this.fm=fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getGroupName();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Appends on every instantiation, so a page recreated after being dropped adds its tag
        // again.
        tagList.add(makeFragmentName(container.getId(), (int) getItemId(position)));
        Log.e("fragmentContent", "instantiateItem第" + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle mbundle = new Bundle();
        mbundle.putString("title",titles.get(position).getGroupName());
        mbundle.putString("groupId",titles.get(position).getGroupId());
        return fragments.get(position);
    }

    /**
     * Builds the same tag format FragmentPagerAdapter gives its fragments, so view id 7 and index
     * 0 give android:switcher:7:0, usable with findFragmentByTag.
     */
    public static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }
}

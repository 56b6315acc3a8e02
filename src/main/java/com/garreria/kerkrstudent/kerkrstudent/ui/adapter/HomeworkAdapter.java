/*
 * Serves a fixed list of subject pages to a ViewPager: each position indexes the list given to the
 * constructor, and the page count is its size.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.SubjectWorkFragment;

import java.util.List;

/**
 * 首页各科目作业页的适配器
 */
public class HomeworkAdapter extends FragmentPagerAdapter {

    private List<SubjectWorkFragment> fragments;

    public HomeworkAdapter(FragmentManager fm, List<SubjectWorkFragment> fragments) {
        super(fm);
        // The caller's list is kept as given, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

package com.fensavik.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of MyFavorite and MyDownload, in the order of addFrag. The callers pass empty titles, so
 * each tab takes its word from pageTitles by position.
 */
public class FavPagerAdapter extends FragmentPagerAdapter {
    String[] pageTitles = new String[]{"VIDEOS", "STATUS", "DP", "MEMES"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    public FavPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFrag(Fragment fragment, String title) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}

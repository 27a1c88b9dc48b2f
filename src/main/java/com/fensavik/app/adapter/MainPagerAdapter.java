/*
 * Builds the main screen's tab pager, and apiStatus decides whether a videos tab comes first.
 * getItem, getCount and getPageTitle all branch on the same flag, so positions and titles stay in
 * step. When true there are four tabs: videos, status, DP, memes. When false there are three, and
 * status moves to position 0. Each tab's fragment comes from that fragment class's getInstance.
 */
package com.fensavik.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fensavik.app.fragment.dp.FragmentDps;
import com.fensavik.app.fragment.jokes.FragmentJokes;
import com.fensavik.app.fragment.text.FragmentTexts;
import com.fensavik.app.fragment.video.FragmentVideos;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles in the same order as getItem's positions. Reordering one requires reordering the
     * other.
     */
    String[] pageTitles = new String[]{"VIDEOS", "STATUS", "DP","MEMES"};
    String[] pageTitlesWithoutVideos = new String[]{"STATUS", "DP", "MEMES"};
    /**
     * A Boolean that is unboxed in every method, so a null value throws there.
     */
    Boolean apiStatus;

    public MainPagerAdapter(FragmentManager fm, Boolean apiStatus) {
        super(fm);
        this.apiStatus = apiStatus;
    }

    @Override
    public Fragment getItem(int position) {
        if (apiStatus) {
            if (position == 0) {
                return FragmentVideos.getInstance();
            } else if (position == 1) {
                return FragmentTexts.getInstance();
            } else if (position == 2) {
                return FragmentDps.getInstance();
            } else if(position == 3) {
                return FragmentJokes.getInstance();
            }
        }
        else{
            if (position == 0) {
                return FragmentTexts.getInstance();
            } else if (position == 1) {
                return FragmentDps.getInstance();
            } else if(position == 2) {
                return FragmentJokes.getInstance();
            }

        }
        // Reached only for positions outside the range getCount reports.
        return null;
    }

    @Override
    public int getCount() {
        if(apiStatus)
        return 4;
        else
            return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(apiStatus)
        return pageTitles[position];
        else
            return pageTitlesWithoutVideos[position];
    }
}

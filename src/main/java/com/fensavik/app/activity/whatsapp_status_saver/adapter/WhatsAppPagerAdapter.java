package com.fensavik.app.activity.whatsapp_status_saver.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the status saver, recent statuses then saved ones, in the order of addFrag. The caller
 * passes empty titles, so each tab takes its word from pageTitles by position.
 */
public class WhatsAppPagerAdapter extends FragmentPagerAdapter {
    String[] pageTitles = new String[]{"RECENT", "SAVED"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    public WhatsAppPagerAdapter(FragmentManager fm) {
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

/*
 * Screen that shows the user's favorites as four swipeable pages (videos, texts, DPs and jokes)
 * under a toolbar, with a banner ad below. onCreate binds the views with ButterKnife before
 * setActionBar and setPager run, because both use the bound toolbar, tabs and viewpager fields.
 * The tab listener makes the selected tab's label bold and resets the label it leaves.
 */
package com.fensavik.app.activity.Like;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fensavik.app.R;
import com.fensavik.app.adapter.FavPagerAdapter;
import com.fensavik.app.fragment.dp.FragmentDpsFav;
import com.fensavik.app.fragment.jokes.FragmentJokesFav;
import com.fensavik.app.fragment.text.FragmentTextsFav;
import com.fensavik.app.fragment.video.FragmentVideosFav;

public class MyFavorite extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        // Must run before setActionBar and setPager, which dereference the bound views.
        ButterKnife.bind(this);
        setActionBar();
        setPager();
        bannerAdview();
    }

    /**
     * Builds the banner in code, reads its unit id from the banner_ad string resource and places
     * it in the adView container before requesting an ad.
     */
    private void bannerAdview() {
        LinearLayout adContainer = findViewById(R.id.adView);
        AdView mAdView = new AdView(MyFavorite.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Favorite");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void setPager() {
        FavPagerAdapter adapter = new FavPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab order: 0 videos, 1 texts, 2 DPs, 3 jokes. All page titles
        // are empty strings.
        adapter.addFrag(new FragmentVideosFav(), "");
        adapter.addFrag(new FragmentTextsFav(), "");
        adapter.addFrag(new FragmentDpsFav(), "");
        adapter.addFrag(new FragmentJokesFav(), "");

        viewpager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tabs and pages in sync.
        tabs.setupWithViewPager(viewpager);
        // The limit equals the page count (4 here), so every fragment stays alive while swiping
        // instead of being recreated.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches into TabLayout's own view tree: child 0 is the strip with one view per
                // tab, and child 1 of a tab view is taken as its label TextView. This relies on
                // the library's internal layout.
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // Keeps the current font family and adds bold.
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // A null typeface falls back to the default family in normal style.
                tabTextView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

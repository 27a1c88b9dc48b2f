/*
 * Hosts a two-page ViewPager with tabs, a toolbar whose up arrow closes the screen, and a banner
 * ad. onCreate sets the layout, binds the annotated view fields, and then configures the action
 * bar, the pager and the ad in that order; the first two depend on the bound fields. The first
 * page is FragmentRecentWhatsappStatus and the second is FragmentWhatsAppDownloaded. A tab
 * listener bolds the selected tab's label and resets the label of the tab being left.
 */
package com.fensavik.app.activity.whatsapp_status_saver.status_saver;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.fensavik.app.activity.whatsapp_status_saver.adapter.WhatsAppPagerAdapter;

public class whatsapp_status_mainactivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // Binding must come before setActionBar and setPager, which read toolbar, viewpager and
        // tabs.
        ButterKnife.bind(this);
        setActionBar();
        setPager();
        bannerAdview();
    }

    /**
     * The ad view is built in code and added to the placeholder with id adView, which must be a
     * LinearLayout for the cast to succeed.
     */
    private void bannerAdview() {
        View view = findViewById(R.id.adView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad));
        ((LinearLayout) view).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void setActionBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has installed the bound
        // toolbar above.
        getSupportActionBar().setTitle("WhatsApp Status Saver");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow simply finishes this activity; every item still goes on to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void setPager() {

        WhatsAppPagerAdapter adapter = new WhatsAppPagerAdapter(getSupportFragmentManager());
        // Page order fixes tab order: position 0 is the recent-status fragment and position 1 the
        // saved-files fragment. Both titles are empty strings.
        adapter.addFrag(new FragmentRecentWhatsappStatus(), "");
        adapter.addFrag(new FragmentWhatsAppDownloaded(), "");

        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);

        // Keeping as many offscreen pages as there are pages (two here) keeps both fragments alive
        // while switching tabs, so neither view is destroyed and rebuilt.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());


        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's label is the second child of its view
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                // Child 0 of tabs holds one view per tab, ordered by position. A different
                // internal tab structure would make these casts fail.
                TextView tabText = (TextView) ((LinearLayout) vg.getChildAt(tab.getPosition())).getChildAt(1);
                tabText.setTypeface(tabText.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
                TextView tabText = (TextView) ((LinearLayout) vg.getChildAt(tab.getPosition())).getChildAt(1);
                // Passing null as the typeface resets the label to the default family in normal
                // weight.
                tabText.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
}

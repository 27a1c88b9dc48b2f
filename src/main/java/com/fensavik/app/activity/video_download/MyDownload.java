/*
 * Shows a screen with a toolbar, a tabbed pager of four fragment pages and a banner ad. onCreate
 * sets the layout and binds the annotated views. It then configures the toolbar, then the pager
 * with its tabs, then the ad, since these steps use the bound views. Selecting a tab turns its
 * label bold, and deselecting it sets the label back to normal.
 */
package com.fensavik.app.activity.video_download;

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
import com.fensavik.app.fragment.dp.FragmentDpsFavDownload;
import com.fensavik.app.fragment.jokes.FragmentJokesFavDownload;
import com.fensavik.app.fragment.text.FragmentTextsDownload;
import com.fensavik.app.fragment.video.FragmentVideosDownload;

public class MyDownload extends AppCompatActivity {

  @BindView(R.id.appbar)
  AppBarLayout appbar;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.tabs)
  TabLayout tabs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_download);
    // Binding must follow setContentView, because the annotated fields are looked up in the layout
    // that was just set.
    ButterKnife.bind(this);
    setActionBar();
    setPager();
    bannerAdview();
  }


  /**
   * Builds the AdView in code and adds it to the LinearLayout with id adView. The size and ad unit
   * id are set before loadAd, which the ads library requires.
   */
  private void bannerAdview() {

    LinearLayout adContainer = findViewById(R.id.adView);
    AdView adView = new AdView(MyDownload.this);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(getResources().getString(R.string.banner_ad));
    adContainer.addView(adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

  }

  void setActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("My Downloads");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow reports android.R.id.home and closes the screen. The event is still
    // passed to the superclass, whose result is returned.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  void setPager() {
    FavPagerAdapter pagerAdapter = new FavPagerAdapter(getSupportFragmentManager());
    // Each of the four pages is added with an empty title string. The order of these calls fixes
    // the tab positions 0 to 3.
    pagerAdapter.addFrag(new FragmentVideosDownload(), "");
    pagerAdapter.addFrag(new FragmentTextsDownload(), "");
    pagerAdapter.addFrag(new FragmentDpsFavDownload(), "");
    pagerAdapter.addFrag(new FragmentJokesFavDownload(), "");
    viewpager.setAdapter(pagerAdapter);
    tabs.setupWithViewPager(viewpager);
    // The count here is 4. The limit counts pages kept on each side of the current one, so all
    // pages stay created while the user switches tabs.
    viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());
    tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // the tab's label is the second child of its view
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        // The first child of tabs is taken as the strip holding one view per tab in position
        // order, so the tab's position indexes its view.
        LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
        TextView textView = (TextView) vgTab.getChildAt(1);
        // Keeps the label's current typeface and only adds bold.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
        TextView textView = (TextView) vgTab.getChildAt(1);
        // Passing null resets the label to the default typeface in normal style, instead of
        // removing bold from the earlier typeface.
        textView.setTypeface(null, Typeface.NORMAL);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

}

/*
 * Fills ActivityStatusList's bound view fields by looking each id up in the source view and
 * casting it. Clicks on the three sort buttons go to onViewClicked through debouncing listeners.
 * The constructor that takes only the activity uses its window decor view as the source, so it has
 * to run after setContentView. unbind nulls the target before clearing every field and removing
 * the three click listeners, so a second unbind throws IllegalStateException.
 */
package com.fensavik.app.activity.status_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class ActivityStatusList_ViewBinding implements Unbinder {
  private ActivityStatusList target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View latestClickView;
  private View popularClickView;
  private View randomClickView;

  public ActivityStatusList_ViewBinding(ActivityStatusList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityStatusList_ViewBinding(final ActivityStatusList target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found or the view has another type, and the
    // quoted text names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvListStatus, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtLatest = Utils.findRequiredViewAsType(source, R.id.txtLatest, "field 'txtLatest'", TextViewCustom.class);
    // Each button is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.btnLatest, "field 'btnLatest' and method 'onViewClicked'");
    target.btnLatest = Utils.castView(view, R.id.btnLatest, "field 'btnLatest'", LinearLayout.class);
    latestClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextViewCustom.class);
    view = Utils.findRequiredView(source, R.id.btnPopular, "field 'btnPopular' and method 'onViewClicked'");
    target.btnPopular = Utils.castView(view, R.id.btnPopular, "field 'btnPopular'", LinearLayout.class);
    popularClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRandom = Utils.findRequiredViewAsType(source, R.id.txtRandom, "field 'txtRandom'", TextViewCustom.class);
    view = Utils.findRequiredView(source, R.id.btnRandom, "field 'btnRandom' and method 'onViewClicked'");
    target.btnRandom = Utils.castView(view, R.id.btnRandom, "field 'btnRandom'", LinearLayout.class);
    randomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    target.trendingTags = Utils.findRequiredViewAsType(source, R.id.trending_tags, "field 'trendingTags'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityStatusList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.txtLatest = null;
    target.btnLatest = null;
    target.txtPopular = null;
    target.btnPopular = null;
    target.txtRandom = null;
    target.btnRandom = null;
    target.mainContent = null;
    target.txtMessage = null;
    target.trendingTags = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity that was passed in.
    latestClickView.setOnClickListener(null);
    latestClickView = null;
    popularClickView.setOnClickListener(null);
    popularClickView = null;
    randomClickView.setOnClickListener(null);
    randomClickView = null;
  }
}

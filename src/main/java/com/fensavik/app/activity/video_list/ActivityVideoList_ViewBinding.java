/*
 * Binds the views of ActivityVideoList's layout to the activity's fields and routes clicks on the
 * three tab buttons to the activity's onViewClicked. The constructor looks up each required view
 * by id and casts it to the field's type. It also keeps the three clickable views so that unbind
 * can detach their listeners later. unbind nulls every bound field and clears those listeners. It
 * works only once per binding, because a second call throws IllegalStateException.
 */
package com.fensavik.app.activity.video_list;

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

/**
 * Holds the activity while bound and becomes null after unbind, which is how a repeated unbind is
 * detected.
 */
public class ActivityVideoList_ViewBinding implements Unbinder {
  private ActivityVideoList target;

  private View view7f090085;

  private View view7f090087;

  private View view7f090088;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public ActivityVideoList_ViewBinding(ActivityVideoList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVideoList_ViewBinding(final ActivityVideoList target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error if the id is absent or the view has another type,
    // and the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    // The view is fetched and cast in separate steps because the same instance is also stored
    // below and given a click listener.
    view = Utils.findRequiredView(source, R.id.btnLatest, "field 'btnLatest' and method 'onViewClicked'");
    target.btnLatest = Utils.castView(view, R.id.btnLatest, "field 'btnLatest'", LinearLayout.class);
    view7f090085 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this one handler, so onViewClicked must tell them apart by the
        // passed view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPopular, "field 'btnPopular' and method 'onViewClicked'");
    target.btnPopular = Utils.castView(view, R.id.btnPopular, "field 'btnPopular'", LinearLayout.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRandom, "field 'btnRandom' and method 'onViewClicked'");
    target.btnRandom = Utils.castView(view, R.id.btnRandom, "field 'btnRandom'", LinearLayout.class);
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.txtLatest = Utils.findRequiredViewAsType(source, R.id.txtLatest, "field 'txtLatest'", TextViewCustom.class);
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextViewCustom.class);
    target.txtRandom = Utils.findRequiredViewAsType(source, R.id.txtRandom, "field 'txtRandom'", TextViewCustom.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    target.trendingTags = Utils.findRequiredViewAsType(source, R.id.trending_tags, "field 'trendingTags'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // These two are bound as plain View with no cast, so any view type at these ids is accepted.
    target.viewLatest = Utils.findRequiredView(source, R.id.viewLatest, "field 'viewLatest'");
    target.viewPopular = Utils.findRequiredView(source, R.id.viewPopular, "field 'viewPopular'");
  }

  @Override
  public void unbind() {
    ActivityVideoList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest means any later call to unbind hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.btnLatest = null;
    target.btnPopular = null;
    target.btnRandom = null;
    target.tabList = null;
    target.mainContent = null;
    target.txtLatest = null;
    target.txtPopular = null;
    target.txtRandom = null;
    target.txtMessage = null;
    target.trendingTags = null;
    target.refreshLayout = null;
    target.viewLatest = null;
    target.viewPopular = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

/*
 * Finds ActivityJokesList's toolbar, lists, refresh layout, loader, message text and the three
 * sort buttons with their labels, and writes them into the activity's fields. Each sort button
 * gets a click listener that forwards to the activity's onViewClicked. unbind drops the target,
 * clears every field, then detaches those listeners.
 */
package com.fensavik.app.activity.jokes_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

/**
 * Binds ActivityJokesList's views and sort-button clicks. unbind() clears them again, once.
 */
public class ActivityJokesList_ViewBinding implements Unbinder {
  private ActivityJokesList target;

  /**
   * Kept only so unbind can take the click listeners off these views again.
   */
  private View latestClickView;
  private View popularClickView;
  private View randomClickView;

  public ActivityJokesList_ViewBinding(ActivityJokesList target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityJokesList_ViewBinding(final ActivityJokesList target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvListJokes, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.trendingTags = Utils.findRequiredViewAsType(source, R.id.trending_tags, "field 'trendingTags'", RecyclerView.class);
    // The view is looked up and cast in two steps because the uncast view is also kept and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btnLatest, "field 'btnLatest' and method 'onViewClicked'");
    target.btnLatest = Utils.castView(view, R.id.btnLatest, "field 'btnLatest'", LinearLayout.class);
    latestClickView = view;
    // The three sort buttons share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Popular is bound exactly like latest: field, kept view, listener.
    view = Utils.findRequiredView(source, R.id.btnPopular, "field 'btnPopular' and method 'onViewClicked'");
    target.btnPopular = Utils.castView(view, R.id.btnPopular, "field 'btnPopular'", LinearLayout.class);
    popularClickView = view;
    // DebouncingOnClickListener drops a click that comes in before the last one has been handled,
    // so quick double taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRandom, "field 'btnRandom' and method 'onViewClicked'");
    target.btnRandom = Utils.castView(view, R.id.btnRandom, "field 'btnRandom'", LinearLayout.class);
    randomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    target.txtLatest = Utils.findRequiredViewAsType(source, R.id.txtLatest, "field 'txtLatest'", TextViewCustom.class);
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextViewCustom.class);
    target.txtRandom = Utils.findRequiredViewAsType(source, R.id.txtRandom, "field 'txtRandom'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    ActivityJokesList target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even an unbind that stops partway leaves this
    // binding marked as used.
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.refreshLayout = null;
    target.trendingTags = null;
    target.btnLatest = null;
    target.btnPopular = null;
    target.btnRandom = null;
    target.txtMessage = null;
    target.txtLatest = null;
    target.txtPopular = null;
    target.txtRandom = null;

    // The anonymous listeners hold the activity, so taking them off keeps these views from holding
    // it after unbind.
    latestClickView.setOnClickListener(null);
    latestClickView = null;
    popularClickView.setOnClickListener(null);
    popularClickView = null;
    randomClickView.setOnClickListener(null);
    randomClickView = null;
  }
}

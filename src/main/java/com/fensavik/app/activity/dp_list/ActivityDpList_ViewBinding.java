/*
 * Wires an ActivityDpList's view fields to views in a layout and sends clicks on three button
 * containers to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view by id in the source tree, casts it to the field's declared type and fails if
 * any view is missing. unbind clears the activity's fields and the three click listeners. It may
 * run only once per binding.
 */
package com.fensavik.app.activity.dp_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class ActivityDpList_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ActivityDpList target;

  /**
   * These hold the three clickable views, so unbind can still reach them to remove their listeners
   * after it has nulled the activity's own fields.
   */
  private View view7f090085;

  private View view7f090087;

  private View view7f090088;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public ActivityDpList_ViewBinding(ActivityDpList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDpList_ViewBinding(final ActivityDpList target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvListDp, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtLatest = Utils.findRequiredViewAsType(source, R.id.txtLatest, "field 'txtLatest'", TextViewCustom.class);
    // findRequiredView followed by castView, instead of findRequiredViewAsType, keeps the plain
    // View for the listener field below and still type-checks the activity field.
    View view = Utils.findRequiredView(source, R.id.btnLatest, "field 'btnLatest' and method 'onViewClicked'");
    target.btnLatest = Utils.castView(view, R.id.btnLatest, "field 'btnLatest'", LinearLayout.class);
    view7f090085 = view;
    // All three buttons call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextViewCustom.class);
    View view1 = Utils.findRequiredView(source, R.id.btnPopular, "field 'btnPopular' and method 'onViewClicked'");
    target.btnPopular = Utils.castView(view1, R.id.btnPopular, "field 'btnPopular'", LinearLayout.class);
    view7f090087 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRandom = Utils.findRequiredViewAsType(source, R.id.txtRandom, "field 'txtRandom'", TextViewCustom.class);
    View view2 = Utils.findRequiredView(source, R.id.btnRandom, "field 'btnRandom' and method 'onViewClicked'");
    target.btnRandom = Utils.castView(view2, R.id.btnRandom, "field 'btnRandom'", LinearLayout.class);
    view7f090088 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    target.trendingTags = Utils.findRequiredViewAsType(source, R.id.trending_tags, "field 'trendingTags'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.AdLayout = Utils.findRequiredViewAsType(source, R.id.Ad_Layout, "field 'AdLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDpList target = this.target;
    // The target is copied to a local before being cleared, so the fields below can still be
    // nulled; a second call finds null and throws.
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
    target.txtMessage = null;
    target.trendingTags = null;
    target.refreshLayout = null;
    target.adView = null;
    target.AdLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

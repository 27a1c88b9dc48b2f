/*
 * Binds the detail screen's views to the fields of ActivityDpDetail and routes taps on seven of
 * those views to the activity's single onViewClicked handler. The constructor looks each view up
 * by id under a root view, casts it to the field's type and wires a debounced click listener where
 * a handler is needed. Each clickable view is also kept in a field of this binding, so that unbind
 * can later remove its listener. unbind then clears every field it set on the activity and
 * detaches every listener, and it can run only once per binding.
 */
package com.fensavik.app.activity.dp_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class ActivityDpDetail_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ActivityDpDetail target;

  /**
   * The seven views that carry click listeners; unbind detaches each one before dropping its
   * reference.
   */
  private View dpDetailIvDownloadView;
  private View imgCancelDownloadView;
  private View dpDetailIvShareView;
  private View dpDetailIvWhatsappView;
  private View dpDetailIvFavView;
  private View statusDetailIvInstaView;
  private View statusDetailIvFbView;

  public ActivityDpDetail_ViewBinding(ActivityDpDetail target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDpDetail_ViewBinding(final ActivityDpDetail target, View source) {
    this.target = target;

    View view;
    // The description string names the field and is used in the error that is reported when the id
    // is missing or the view has the wrong type.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.related_data, "field 'rcvList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivDpDetail = Utils.findRequiredViewAsType(source, R.id.iv_dp_detail, "field 'ivDpDetail'", ImageView.class);
    target.dpDetailTvName = Utils.findRequiredViewAsType(source, R.id.dp_detail_tv_name, "field 'dpDetailTvName'", TextViewCustom.class);
    target.dpDetailTvViewcount = Utils.findRequiredViewAsType(source, R.id.dp_detail_tv_viewcount, "field 'dpDetailTvViewcount'", TextViewCustom.class);
    // Clickable views are found once as plain views so that the same object can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.dp_detail_iv_download, "field 'dpDetailIvDownload' and method 'onViewClicked'");
    target.dpDetailIvDownload = Utils.castView(view, R.id.dp_detail_iv_download, "field 'dpDetailIvDownload'", ImageView.class);
    dpDetailIvDownloadView = view;
    // The debouncing listener drops repeated taps that come in quick succession, then passes the
    // tapped view to onViewClicked, which tells the buttons apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progressBarDownload, "field 'progressBarDownload'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imgCancelDownload, "field 'imgCancelDownload' and method 'onViewClicked'");
    target.imgCancelDownload = Utils.castView(view, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    imgCancelDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dp_detail_iv_share, "field 'dpDetailIvShare' and method 'onViewClicked'");
    target.dpDetailIvShare = Utils.castView(view, R.id.dp_detail_iv_share, "field 'dpDetailIvShare'", ImageView.class);
    dpDetailIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp_detail_iv_whatsapp, "field 'dpDetailIvWhatsapp' and method 'onViewClicked'");
    target.dpDetailIvWhatsapp = Utils.castView(view, R.id.dp_detail_iv_whatsapp, "field 'dpDetailIvWhatsapp'", ImageView.class);
    dpDetailIvWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp_detail_iv_fav, "field 'dpDetailIvFav' and method 'onViewClicked'");
    target.dpDetailIvFav = Utils.castView(view, R.id.dp_detail_iv_fav, "field 'dpDetailIvFav'", ImageView.class);
    dpDetailIvFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.AdLayout = Utils.findRequiredViewAsType(source, R.id.Ad_Layout, "field 'AdLayout'", LinearLayout.class);
    // The Instagram and Facebook views are bound only for clicks, with no activity field; the
    // binding's own field is their only reference.
    view = Utils.findRequiredView(source, R.id.status_detail_iv_insta, "method 'onViewClicked'");
    statusDetailIvInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_detail_iv_fb, "method 'onViewClicked'");
    statusDetailIvFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDpDetail target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.toolbar = null;
    target.ivDpDetail = null;
    target.dpDetailTvName = null;
    target.dpDetailTvViewcount = null;
    target.dpDetailIvDownload = null;
    target.progressBarDownload = null;
    target.imgCancelDownload = null;
    target.layoutProgress = null;
    target.dpDetailIvShare = null;
    target.dpDetailIvWhatsapp = null;
    target.dpDetailIvFav = null;
    target.loaderLayout = null;
    target.txtMessage = null;
    target.adView = null;
    target.AdLayout = null;

    // The listeners are detached as well, because each anonymous listener holds a reference to the
    // activity.
    dpDetailIvDownloadView.setOnClickListener(null);
    dpDetailIvDownloadView = null;
    imgCancelDownloadView.setOnClickListener(null);
    imgCancelDownloadView = null;
    dpDetailIvShareView.setOnClickListener(null);
    dpDetailIvShareView = null;
    dpDetailIvWhatsappView.setOnClickListener(null);
    dpDetailIvWhatsappView = null;
    dpDetailIvFavView.setOnClickListener(null);
    dpDetailIvFavView = null;
    statusDetailIvInstaView.setOnClickListener(null);
    statusDetailIvInstaView = null;
    statusDetailIvFbView.setOnClickListener(null);
    statusDetailIvFbView = null;
  }
}

/*
 * Looks up the views of an ActivityVideoDetail screen by id under one root view and stores each in
 * a field of that activity. It also makes a click on the favourite icon call the activity's
 * onFAvClicked. The constructor does every lookup at once. unbind then nulls the same fields,
 * removes the click listener and clears its own reference to the activity, so an instance can be
 * unbound only once.
 */
package com.fensavik.app.activity.video_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class ActivityVideoDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here marks the binding as already cleared.
   */
  private ActivityVideoDetail target;

  /**
   * The favourite icon view, kept only so unbind can remove the click listener set on it.
   */
  private View favView;

  public ActivityVideoDetail_ViewBinding(ActivityVideoDetail target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVideoDetail_ViewBinding(final ActivityVideoDetail target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from its description string, when no view has that id
    // under source or the view found is not of the given type. A layout missing any of these ids
    // stops the binding here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.related_data, "field 'rcvList'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.video_detail_tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.video_detail_tv_viewcount, "field 'tv_count'", TextView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.video_detail_iv_download, "field 'iv_download'", ImageView.class);
    target.layout_video_content = Utils.findRequiredViewAsType(source, R.id.layout_video_content, "field 'layout_video_content'", LinearLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", FrameLayout.class);
    target.imgCancelDownload = Utils.findRequiredViewAsType(source, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    target.videoDetailIvShare = Utils.findRequiredViewAsType(source, R.id.video_detail_iv_share, "field 'videoDetailIvShare'", ImageView.class);
    target.fbShare = Utils.findRequiredViewAsType(source, R.id.video_detail_iv_fb, "field 'fbShare'", ImageView.class);
    target.instaShare = Utils.findRequiredViewAsType(source, R.id.video_detail_iv_insta, "field 'instaShare'", ImageView.class);
    target.videoDetailIvWhatsapp = Utils.findRequiredViewAsType(source, R.id.video_detail_iv_whatsapp, "field 'videoDetailIvWhatsapp'", ImageView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progressBarDownload, "field 'progressBarDownload'", CircularProgressBar.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
    // The icon is both stored in a field and given a listener. It is fetched once as a plain View
    // and cast separately, and the description names both uses for the failure message.
    View view = Utils.findRequiredView(source, R.id.video_detail_iv_fav, "field 'videoDetailIvFav' and method 'onFAvClicked'");
    target.videoDetailIvFav = Utils.castView(view, R.id.video_detail_iv_fav, "field 'videoDetailIvFav'", ImageView.class);
    favView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps on the
    // icon do not each reach onFAvClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAvClicked();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeaderContainer, "field 'layoutHeader'", FrameLayout.class);
    target.layoutOverFlow = Utils.findRequiredViewAsType(source, R.id.layoutOverFlowMenu, "field 'layoutOverFlow'", FrameLayout.class);
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.imgPlayIco = Utils.findRequiredViewAsType(source, R.id.imgPlayIco, "field 'imgPlayIco'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityVideoDetail target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.tv_name = null;
    target.tv_count = null;
    target.iv_download = null;
    target.layout_video_content = null;
    target.layoutProgress = null;
    target.imgCancelDownload = null;
    target.videoDetailIvShare = null;
    target.fbShare = null;
    target.instaShare = null;
    target.videoDetailIvWhatsapp = null;
    target.progressBarDownload = null;
    target.loaderLayout = null;
    target.txtMessage = null;
    target.videoDetailIvFav = null;
    target.layoutHeader = null;
    target.layoutOverFlow = null;
    target.imageViewThumbDetails = null;
    target.imgPlayIco = null;

    // Removing the listener detaches the anonymous class that holds the activity, so the icon view
    // no longer refers back to it.
    favView.setOnClickListener(null);
    favView = null;
  }
}

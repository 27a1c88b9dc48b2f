/*
 * Looks up eleven child views inside one list row and stores each in a field of
 * VideoDetailAdapter.ViewHolder, so the adapter can fill the row without searching the view tree
 * again. The constructor must run before the adapter touches those fields. unbind reverses the
 * work by clearing every field and the held holder, and it may be called only once.
 */
package com.fensavik.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

// ButterKnife finds this class by name from the bound ViewHolder class
public class VideoDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null by unbind, so null here means the
   * bindings are already cleared.
   */
  private VideoDetailAdapter.ViewHolder target;

  /**
   * Every lookup is required: if the row layout lacks any of these ids, or a view has another
   * type, construction fails right away instead of leaving a null field.
   */
  public VideoDetailAdapter$ViewHolder_ViewBinding(VideoDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error message when the lookup fails.
    target.layoutItemClicked = Utils.findRequiredViewAsType(source, R.id.layoutItemClicked, "field 'layoutItemClicked'", LinearLayout.class);
    target.imgThumbVideo = Utils.findRequiredViewAsType(source, R.id.imgThumbVideo, "field 'imgThumbVideo'", ImageView.class);
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", TextView.class);
    target.txtDownloadCount = Utils.findRequiredViewAsType(source, R.id.txtDownloadCount, "field 'txtDownloadCount'", TextView.class);
    target.layoutVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.layoutVideoThumbImgHolder, "field 'layoutVideoThumbImgHolder'", FrameLayout.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'btnDetail'", LinearLayout.class);
    // The field names end in lowercase dp while the ids end in Dp; each field is paired with its
    // id only by this line.
    target.imgThumbVideodp = Utils.findRequiredViewAsType(source, R.id.imgThumbVideoDp, "field 'imgThumbVideodp'", ImageView.class);
    target.txtVideoTitledp = Utils.findRequiredViewAsType(source, R.id.txtVideoTitleDp, "field 'txtVideoTitledp'", TextView.class);
    target.txtDownloadCountdp = Utils.findRequiredViewAsType(source, R.id.txtDownloadCountDp, "field 'txtDownloadCountdp'", TextView.class);
    target.layoutVideoThumbImgHolderdp = Utils.findRequiredViewAsType(source, R.id.layoutVideoThumbImgHolderDp, "field 'layoutVideoThumbImgHolderdp'", FrameLayout.class);
    target.btnDetailDp = Utils.findRequiredViewAsType(source, R.id.btnDetailDp, "field 'btnDetailDp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and cleared before the fields are nulled, so a second call
    // reaches the exception below.
    VideoDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.layoutItemClicked = null;
    target.imgThumbVideo = null;
    target.txtVideoTitle = null;
    target.txtDownloadCount = null;
    target.layoutVideoThumbImgHolder = null;
    target.btnDetail = null;
    target.imgThumbVideodp = null;
    target.txtVideoTitledp = null;
    target.txtDownloadCountdp = null;
    target.layoutVideoThumbImgHolderdp = null;
    target.btnDetailDp = null;
  }
}

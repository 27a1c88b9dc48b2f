/*
 * Looks up each view that a list row needs by its resource id in the row's inflated layout, and
 * stores it in the matching field of the row's holder. unbind clears those same fields again. The
 * constructor must run before any field is read. unbind may run only once per binding: it drops
 * its own target reference first, so a second call throws.
 */
package com.fensavik.app.activity.jokes_list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class ActivityJokesList$JokesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The one holder this binding filled. Null marks the bindings as already cleared.
   */
  private ActivityJokesList.JokesListAdapter.ViewHolder target;

  @UiThread
  public ActivityJokesList$JokesListAdapter$ViewHolder_ViewBinding(ActivityJokesList.JokesListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.layoutItemClicked = Utils.findRequiredViewAsType(source, R.id.layoutItemClicked, "field 'layoutItemClicked'", LinearLayout.class);
    target.imgThumbDp = Utils.findRequiredViewAsType(source, R.id.imgThumbDp, "field 'imgThumbDp'", ImageView.class);
    target.txtDpTitle = Utils.findRequiredViewAsType(source, R.id.txtDpTitle, "field 'txtDpTitle'", TextView.class);
    target.txtDownloadCount = Utils.findRequiredViewAsType(source, R.id.txtDownloadCount, "field 'txtDownloadCount'", TextView.class);
    target.layoutDpThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.layoutDpThumbImgHolder, "field 'layoutDpThumbImgHolder'", FrameLayout.class);
    target.loaderlayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderlayout'", LinearLayout.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    target.imgDow = Utils.findRequiredViewAsType(source, R.id.imgDow, "field 'imgDow'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.txtDownloading = Utils.findRequiredViewAsType(source, R.id.txtDownloading, "field 'txtDownloading'", TextView.class);
    target.natvieAd = Utils.findRequiredViewAsType(source, R.id.native_ad, "field 'natvieAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJokesList.JokesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the holder keeps no view references
    // after unbind. A field added to the constructor needs a matching line here.
    target.layoutItemClicked = null;
    target.imgThumbDp = null;
    target.txtDpTitle = null;
    target.txtDownloadCount = null;
    target.layoutDpThumbImgHolder = null;
    target.loaderlayout = null;
    target.imgFav = null;
    target.btnLike = null;
    target.imgDow = null;
    target.btnSave = null;
    target.btnShare = null;
    target.txtDownloading = null;
    target.natvieAd = null;
  }
}

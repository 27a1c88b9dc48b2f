/*
 * Binds and releases the twelve view fields of the jokes list row holder. The constructor finds
 * each required child of the row view by id, checks its class and stores it in the holder. unbind
 * clears the same fields and drops the holder, so each binding can be cleared only once.
 */
package com.fensavik.app.activity.search_result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class SearchResultJokes$JokesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private SearchResultJokes.JokesListAdapter.ViewHolder target;

  public SearchResultJokes$JokesListAdapter$ViewHolder_ViewBinding(
      SearchResultJokes.JokesListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another class; the quoted text names the field in that error.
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
  }

  @Override
  public void unbind() {
    SearchResultJokes.JokesListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, so repeated clearing shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled, so a later unbind call reaches
    // the check above.
    this.target = null;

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
  }
}

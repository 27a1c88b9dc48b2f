/*
 * Connects each view field of a DpListAdapter.ViewHolder to its child view in the row layout, then
 * releases those references. The constructor looks up every id under the given source view with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, so a
 * layout change fails at bind time. unbind nulls the same fields. It may run only once, because it
 * clears target first.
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

public class DpListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind, which uses null here to detect a second
   * call.
   */
  private DpListAdapter.ViewHolder target;

  public DpListAdapter$ViewHolder_ViewBinding(DpListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that the library uses in its error message when the
    // id is absent from the inflated row.
    target.layoutItemClicked = Utils.findRequiredViewAsType(source, R.id.layoutItemClicked, "field 'layoutItemClicked'", LinearLayout.class);
    target.btnfav = Utils.findRequiredViewAsType(source, R.id.btnFav, "field 'btnfav'", LinearLayout.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgfav'", ImageView.class);
    target.imgThumbDp = Utils.findRequiredViewAsType(source, R.id.imgThumbDp, "field 'imgThumbDp'", ImageView.class);
    target.txtDpTitle = Utils.findRequiredViewAsType(source, R.id.txtDpTitle, "field 'txtDpTitle'", TextView.class);
    target.txtDownloadCount = Utils.findRequiredViewAsType(source, R.id.txtDownloadCount, "field 'txtDownloadCount'", TextView.class);
    target.layoutDpThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.layoutDpThumbImgHolder, "field 'layoutDpThumbImgHolder'", FrameLayout.class);
    target.loaderlayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DpListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItemClicked = null;
    target.btnfav = null;
    target.imgfav = null;
    target.imgThumbDp = null;
    target.txtDpTitle = null;
    target.txtDownloadCount = null;
    target.layoutDpThumbImgHolder = null;
    target.loaderlayout = null;
  }
}

/*
 * Looks up each view of a StatusListAdapter.ViewHolder by resource id, including the native ad
 * container, and stores it in the holder's field, then clears all ten fields on unbind. Lookups
 * happen once in the constructor, and unbind is valid only once after that.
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

public class StatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatusListAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if source lacks the id or holds another view
   * class there, so view_row_status must contain all ten ids.
   */
  public StatusListAdapter$ViewHolder_ViewBinding(StatusListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutItemClicked = Utils.findRequiredViewAsType(source, R.id.layoutItemClicked, "field 'layoutItemClicked'", LinearLayout.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'txtData'", TextView.class);
    target.layoutDpThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.layoutDpThumbImgHolder, "field 'layoutDpThumbImgHolder'", FrameLayout.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btnCopy, "field 'btnCopy'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgfav'", ImageView.class);
    target.imgdow = Utils.findRequiredViewAsType(source, R.id.imgDow, "field 'imgdow'", ImageView.class);
    // native_ad must be present even in rows that show no ad; the adapter only hides it.
    target.natvieAd = Utils.findRequiredViewAsType(source, R.id.native_ad, "field 'natvieAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StatusListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItemClicked = null;
    target.txtData = null;
    target.layoutDpThumbImgHolder = null;
    target.btnLike = null;
    target.btnSave = null;
    target.btnCopy = null;
    target.btnShare = null;
    target.imgfav = null;
    target.imgdow = null;
    target.natvieAd = null;
  }
}

/*
 * Looks up each view of a StatusDetailAdapter.ViewHolder by resource id and stores it in the
 * matching holder field, then clears those fields on unbind. The constructor does every lookup at
 * once, and unbind may be called only after it, and only once.
 */
package com.fensavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class StatusDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatusDetailAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if source lacks the id or holds another view
   * class there, so the row layout must contain all eight ids.
   */
  public StatusDetailAdapter$ViewHolder_ViewBinding(StatusDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutItemClicked = Utils.findRequiredViewAsType(source, R.id.layoutItemClicked, "field 'layoutItemClicked'", LinearLayout.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'txtData'", TextView.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btnCopy, "field 'btnCopy'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.imgdow = Utils.findRequiredViewAsType(source, R.id.imgDow, "field 'imgdow'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatusDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is nulled before the fields are cleared, so this check
    // trips on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItemClicked = null;
    target.txtData = null;
    target.imgFav = null;
    target.btnLike = null;
    target.btnSave = null;
    target.btnCopy = null;
    target.btnShare = null;
    target.imgdow = null;
  }
}

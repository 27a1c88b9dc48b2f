/*
 * Copies three views of an inflated layout into a FragmentDpsFav's fields and later clears them
 * again. The constructor looks up each view by id and type and fails when one is missing. unbind
 * must follow construction and may run only once.
 */
package com.fensavik.app.fragment.dp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class FragmentDpsFav_ViewBinding implements Unbinder {
  private FragmentDpsFav target;

  public FragmentDpsFav_ViewBinding(FragmentDpsFav target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentDpsFav target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

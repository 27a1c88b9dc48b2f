/*
 * Links the three view fields of FragmentVideosFav to views found by id in the inflated layout and
 * clears them again. The constructor looks up each id as a required view of the stated type.
 * unbind nulls the fields and may run once; a second call throws IllegalStateException since
 * target is then null.
 */
package com.fensavik.app.fragment.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class FragmentVideosFav_ViewBinding implements Unbinder {
  private FragmentVideosFav target;

  public FragmentVideosFav_ViewBinding(FragmentVideosFav target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentVideosFav target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so a repeat call fails at the guard.
    this.target = null;

    target.data = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

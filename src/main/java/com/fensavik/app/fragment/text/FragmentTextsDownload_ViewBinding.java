/*
 * Connects FragmentTextsDownload's three view fields to views in the inflated layout and clears
 * them again. The constructor finds each view by id and type, and Utils.findRequiredViewAsType
 * throws if a view is missing or of the wrong type.
 */
package com.fensavik.app.fragment.text;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class FragmentTextsDownload_ViewBinding implements Unbinder {
  private FragmentTextsDownload target;

  public FragmentTextsDownload_ViewBinding(FragmentTextsDownload target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentTextsDownload target = this.target;
    // unbind works only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which its load callback checks for.
    target.data = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

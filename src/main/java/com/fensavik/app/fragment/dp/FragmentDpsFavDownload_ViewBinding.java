/*
 * ButterKnife binding for FragmentDpsFavDownload. The constructor looks up the RecyclerView, the
 * loader layout and the message view by id and stores them in the fragment's fields. unbind sets
 * those fields back to null and is allowed only once.
 */
package com.fensavik.app.fragment.dp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class FragmentDpsFavDownload_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private FragmentDpsFavDownload target;

  public FragmentDpsFavDownload_ViewBinding(FragmentDpsFavDownload target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so binding
    // either fills all three fields or fails.
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentDpsFavDownload target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a later call fails even though the fields are already null.
    this.target = null;

    target.data = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

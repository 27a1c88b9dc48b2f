/*
 * Fills the three view fields of a FragmentTexts from an inflated layout when constructed, and
 * sets them back to null on unbind. The constructor fails if any of the three ids is missing or
 * has another type. A second unbind throws because the target has already been cleared.
 */
package com.fensavik.app.fragment.text;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class FragmentTexts_ViewBinding implements Unbinder {
  private FragmentTexts target;

  public FragmentTexts_ViewBinding(FragmentTexts target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentTexts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind reaches the throw above.
    this.target = null;

    target.data = null;
    target.refreshLayout = null;
    target.loaderLayout = null;
  }
}

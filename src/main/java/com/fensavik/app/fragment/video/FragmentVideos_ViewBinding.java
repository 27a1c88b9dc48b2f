/*
 * Connects a FragmentVideos to its layout by finding the RecyclerView, the SwipeRefreshLayout and
 * the loader LinearLayout and assigning them to its fields. unbind nulls the same three fields. A
 * missing or wrongly typed view makes the constructor fail, and calling unbind twice throws.
 */
package com.fensavik.app.fragment.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class FragmentVideos_ViewBinding implements Unbinder {
  private FragmentVideos target;

  public FragmentVideos_ViewBinding(FragmentVideos target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.data = null;
    target.refreshLayout = null;
    target.loaderLayout = null;
  }
}

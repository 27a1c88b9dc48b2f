/*
 * Binds the four views that SearchResultDp marks with BindView, looking each up by id in the given
 * root view and casting it to the field's type. The one-argument constructor uses the activity
 * window's decor view as that root. unbind sets the fields back to null so the activity no longer
 * holds the views.
 */
package com.fensavik.app.activity.search_result;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class SearchResultDp_ViewBinding implements Unbinder {
  private SearchResultDp target;

  @UiThread
  public SearchResultDp_ViewBinding(SearchResultDp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultDp_ViewBinding(SearchResultDp target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without the id fails at bind time instead of leaving
    // the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    SearchResultDp target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

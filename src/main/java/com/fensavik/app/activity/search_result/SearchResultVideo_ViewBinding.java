/*
 * Assigns the four view fields of a SearchResultVideo from views found by id, in the window's
 * decor view or in a given root, and nulls them again on unbind.
 */
package com.fensavik.app.activity.search_result;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class SearchResultVideo_ViewBinding implements Unbinder {
  private SearchResultVideo target;

  public SearchResultVideo_ViewBinding(SearchResultVideo target) {
    // Looks through the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultVideo_ViewBinding(SearchResultVideo target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    SearchResultVideo target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

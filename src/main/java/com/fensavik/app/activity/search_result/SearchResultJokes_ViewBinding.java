/*
 * Fills SearchResultJokes' five view fields from the activity's window, or from a root view the
 * caller gives, and sets them back to null on unbind. A binding can be unbound only once.
 */
package com.fensavik.app.activity.search_result;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

/**
 * Binds SearchResultJokes' view fields by id. Utils.findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class SearchResultJokes_ViewBinding implements Unbinder {
  private SearchResultJokes target;

  public SearchResultJokes_ViewBinding(SearchResultJokes target) {
    // The window's decor view is the search root here, so the activity must already have set its
    // content view or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultJokes_ViewBinding(SearchResultJokes target, View source) {
    // The target is kept only so unbind can reach the same fields later.
    this.target = target;

    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    SearchResultJokes target = this.target;
    // The first unbind sets target to null, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the binding is
    // cleared.
    target.mainContent = null;
    target.toolbar = null;
    target.rcvList = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

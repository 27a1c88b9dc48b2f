/*
 * Looks up MyFavorite's toolbar, tabs, app bar and pager in a given view tree and stores each in
 * the activity's fields. The first constructor searches the window, the second any view tree
 * passed in. unbind drops the target before clearing the fields.
 */
package com.fensavik.app.activity.Like;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fensavik.app.R;

/**
 * Binds MyFavorite's toolbar, tabs, app bar and pager into its fields.
 * unbind() nulls them again and may run only once.
 */
public class MyFavorite_ViewBinding implements Unbinder {
  private MyFavorite target;

  public MyFavorite_ViewBinding(MyFavorite target) {
    // Searching from the decor view means MyFavorite must have set its content view before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavorite_ViewBinding(MyFavorite target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or its view is of another type, so a layout missing
    // one of these four ids fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFavorite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabs = null;
    target.appbar = null;
    target.viewpager = null;
  }
}

/*
 * Connects MyDownload's four view fields to the views with these ids under the given root. By
 * default that root is the window's decor view, which holds them only after setContentView.
 * Utils.findRequiredViewAsType throws when an id is absent or its view has another type, so the
 * layout must keep these ids and types.
 */
package com.fensavik.app.activity.video_download;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fensavik.app.R;

/**
 * Binds MyDownload's toolbar, tabs, app bar and pager into its fields.
 * unbind() nulls them again and may run only once.
 */
public class MyDownload_ViewBinding implements Unbinder {
  private MyDownload target;

  public MyDownload_ViewBinding(MyDownload target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownload_ViewBinding(MyDownload target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyDownload target = this.target;
    // this.target is nulled before the fields, so a second call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabs = null;
    target.appbar = null;
    target.viewpager = null;
  }
}

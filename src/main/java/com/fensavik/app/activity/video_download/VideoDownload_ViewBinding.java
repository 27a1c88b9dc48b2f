/*
 * Finds VideoDownload's toolbar, list, refresh layout and message text under a root view and
 * stores them in its fields. unbind nulls the fields and clears the activity reference, so a
 * second unbind throws.
 */
package com.fensavik.app.activity.video_download;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class VideoDownload_ViewBinding implements Unbinder {
  private VideoDownload target;

  public VideoDownload_ViewBinding(VideoDownload target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDownload_ViewBinding(VideoDownload target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing under source or the view found
    // has another type.
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.swipeToRefreshVideo = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshVideo, "field 'swipeToRefreshVideo'", SwipeRefreshLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    VideoDownload target = this.target;
    // The reference is cleared before the fields are nulled, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar1 = null;
    target.recyclerViewVideo = null;
    target.swipeToRefreshVideo = null;
    target.txtMessage = null;
  }
}

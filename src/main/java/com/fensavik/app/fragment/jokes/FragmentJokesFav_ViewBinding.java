/*
 * Fills a FragmentJokesFav's data, loaderLayout and txtMessage fields from an inflated layout and
 * clears them on unbind. A view that is missing under its id, or that has another type, makes the
 * constructor fail.
 */
package com.fensavik.app.fragment.jokes;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;
import com.fensavik.app.utility.TextViewCustom;

public class FragmentJokesFav_ViewBinding implements Unbinder {
  private FragmentJokesFav target;

  public FragmentJokesFav_ViewBinding(FragmentJokesFav target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentJokesFav target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so calling unbind a second time throws.
    this.target = null;

    // FragmentJokesFav's background load checks data for null to tell that this has run.
    target.data = null;
    target.loaderLayout = null;
    target.txtMessage = null;
  }
}

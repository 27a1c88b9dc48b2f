/*
 * Connects a CategoriesAdapter.ViewHolder to its row views: the constructor finds the category
 * icon, the name text and the loader layout by id and stores them in the holder, and unbind clears
 * them again. ButterKnife.bind in the holder reaches this class by its name, which is the holder's
 * binary class name followed by _ViewBinding.
 */
package com.fensavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensavik.app.R;

public class CategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.ViewHolder target;

  public CategoriesAdapter$ViewHolder_ViewBinding(CategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", AppCompatTextView.class);
    target.loaderlayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoriesAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategory = null;
    target.tvCategory = null;
    target.loaderlayout = null;
  }
}

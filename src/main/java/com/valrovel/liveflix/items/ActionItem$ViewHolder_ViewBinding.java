/*
 * Fills an ActionItem.ViewHolder's icon and text fields from the layout, then nulls them in
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name followed by _ViewBinding.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActionItem$ViewHolder_ViewBinding implements Unbinder {
  private ActionItem.ViewHolder target;

  public ActionItem$ViewHolder_ViewBinding(ActionItem.ViewHolder target, View source) {
    this.target = target;

    // Throws when the view has no icon1 child or that child is not an ImageView, so the item
    // layout must define both ids.
    target.icon = Utils.findRequiredViewAsType(source, android.R.id.icon1, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}

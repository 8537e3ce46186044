/*
 * Fills StorageItem.ViewHolder's text1 and text2 fields from the platform ids of the same names,
 * then nulls them in unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name followed by _ViewBinding.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StorageItem$ViewHolder_ViewBinding implements Unbinder {
  private StorageItem.ViewHolder target;

  public StorageItem$ViewHolder_ViewBinding(StorageItem.ViewHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    StorageItem.ViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
  }
}

/*
 * Fills RecordingItem.ViewHolder's name and status text fields from the matching layout ids, then
 * nulls them in unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name followed by _ViewBinding.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.liveflix.s.R;

public class RecordingItem$ViewHolder_ViewBinding implements Unbinder {
  private RecordingItem.ViewHolder target;

  public RecordingItem$ViewHolder_ViewBinding(RecordingItem.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordingItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind twice throws on the line above, since target is already null.
    this.target = null;

    target.name = null;
    target.status = null;
  }
}

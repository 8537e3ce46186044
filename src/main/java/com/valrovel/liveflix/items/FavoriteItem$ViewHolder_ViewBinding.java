/*
 * Fills FavoriteItem.ViewHolder's image, language and title fields from the layout ids of the same
 * names, then nulls them in unbind. ButterKnife.bind in the holder's constructor locates this
 * class by the holder's binary name followed by _ViewBinding.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.liveflix.s.R;

public class FavoriteItem$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteItem.ViewHolder target;

  public FavoriteItem$ViewHolder_ViewBinding(FavoriteItem.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteItem.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.language = null;
    target.title = null;
  }
}

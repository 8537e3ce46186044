/*
 * Fills VideoItem.ViewHolder's duration, image and title fields from the layout ids of the same
 * names, then nulls them in unbind. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's binary name followed by _ViewBinding.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.liveflix.s.R;

public class VideoItem$ViewHolder_ViewBinding implements Unbinder {
  private VideoItem.ViewHolder target;

  public VideoItem$ViewHolder_ViewBinding(VideoItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration = null;
    target.image = null;
    target.title = null;
  }
}

/*
 * Binds a Streem to a row of item_stream: its language label, name and image, with a placeholder
 * drawable when the image fails to load. The model comes from BaseListItem and is read again on
 * each bind.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.items.bases.BaseListItem;
import com.valrovel.liveflix.loaders.ImageLoader;
import com.valrovel.liveflix.models.Language;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import java.util.List;

/**
 * Row for one stream: image, language and name, and a more button for the stream's menu.
 */
public class StreamItem extends BaseListItem<Streem, StreamItem, StreamItem.ViewHolder> {

    public StreamItem(Streem stream) {
        super(stream);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_stream;
    }

    @Override
    public int getType() {
        return R.id.itemStream;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        Streem stream = getModel();
        // A language the app doesn't know comes as null from the API.
        Language language = stream.language != null ? stream.language : Language.UNKNOWN;

        // Puts the {gmi-globe} token before the language's name, which toString builds from the
        // row's context.
        vh.language.setText("{gmi-globe} " + language.toString(vh.itemView.getContext()));
        vh.title.setText(stream.name);
        // Loaded again on each bind, because a recycled holder's view may still show the image of
        // a row it showed before.
        ImageLoader.from(vh.image)
                .error(R.drawable.ic_placeholder)
                .load(vh.image, stream.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView language;
        final TextView title;

        /**
         * The views are found once when the holder is made and reused across binds of recycled
         * rows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            language = itemView.findViewById(R.id.language);
            title = itemView.findViewById(R.id.title);
        }
    }
}

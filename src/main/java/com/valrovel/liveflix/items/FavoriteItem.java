/*
 * Presents a stored Favorite as a FastAdapter row showing its image, title and localized language.
 * The constructor sets the item identifier from the favorite's object id. That is the same value
 * the static favoriteIdentifier gives, so code holding only a Favorite can match it to its row.
 * bindView runs on each bind, fills the two texts and starts the image load through ImageLoader.
 */
package com.valrovel.liveflix.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.valrovel.liveflix.loaders.ImageLoader;
import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class FavoriteItem extends AbstractItem<FavoriteItem, FavoriteItem.ViewHolder> {


    /**
     * Built once and shared by every FavoriteItem instance and every bind.
     */
    private static final RequestOptions requestOptions = new RequestOptions().centerCrop();
    private Favorite favorite;


    public FavoriteItem(Favorite favorite) {
        this.favorite = favorite;
        this.withIdentifier(favoriteIdentifier(favorite));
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


    public Favorite getFavorite() {
        return favorite;
    }


    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        Context context = vh.itemView.getContext();

        vh.language.setText(languageLabel(context));
        vh.title.setText(favorite.getName());
        loadImage(vh.image, favorite.getImage());
    }


    private String languageLabel(Context context) {
        // The fixed prefix is joined as plain text in front of the language name, which is
        // localized through the row's context.
        return "{gmi-globe} " + favorite.getLanguage().toString(context);
    }


    /**
     * Requests the uri into imageView with the shared centerCrop options, and shows ic_placeholder
     * if the load fails.
     */
    private void loadImage(ImageView imageView, String uri) {
        ImageLoader.from(imageView)
                .apply(requestOptions)
                .error(R.drawable.ic_placeholder)
                .load(imageView, uri);
    }


    public static long favoriteIdentifier(Favorite favorite) {
        // The int hashCode widens to long with its sign kept, so a hash of -5 becomes the
        // identifier -5L.
        return favorite.getObjectId().hashCode();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView image;
        @BindView(R.id.language) TextView language;
        @BindView(R.id.title) TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

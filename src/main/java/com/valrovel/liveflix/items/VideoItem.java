/*
 * Shows a Video as a FastAdapter row with its duration, title and a thumbnail read from a file.
 * The identifier is the hash of the video path, so items for the same path share an id. bindView
 * fills the texts, then asks ImageLoader for the thumbnail file that MediaThumbnails maps from the
 * path, using center crop and rounded top corners. getStreem turns the video into a Streem.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.valrovel.liveflix.glide.RequestOptionsUtils;
import com.valrovel.liveflix.glide.RoundedCornersTransformation;
import com.valrovel.liveflix.loaders.ImageLoader;
import com.valrovel.liveflix.media.MediaThumbnails;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.models.Video;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.io.File;
import java.util.List;

public class VideoItem extends AbstractItem<VideoItem, VideoItem.ViewHolder> {


    /**
     * Protected, so subclasses can read the video while building their own rows.
     */
    protected Video video;


    public VideoItem(Video video) {
        this.video = video;
        this.withIdentifier(video.path.hashCode());
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_video;
    }


    @Override
    public int getType() {
        return R.id.itemVideo;
    }


    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }


    public Streem getStreem() {
        // Delegates to video.toStreem() on every call, since nothing is cached in the item.
        return video.toStreem();
    }


    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        vh.duration.setText(video.getDurationText());
        vh.title.setText(video.title);
        loadThumbnail(vh.image);
    }


    private void loadThumbnail(ImageView imageView) {
        File file = MediaThumbnails.getFile(video.path);
        // Rounds only the TOP corners, using center crop from RequestOptionsUtils.
        RequestOptions requestOptions = RequestOptionsUtils.roundedCardCenterCrop(RoundedCornersTransformation.CornerType.TOP);
        // Unlike FavoriteItem, no error image is set here, and the thumbnail file is passed to
        // ImageLoader as it is.
        ImageLoader.from(imageView).apply(requestOptions).load(imageView, file);
    }


    public Video getVideo() {
        return video;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.duration) public TextView duration;
        @BindView(R.id.image) public ImageView image;
        @BindView(R.id.title) public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

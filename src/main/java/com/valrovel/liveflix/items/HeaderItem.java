/*
 * Binds a string resource to a row of item_header as a section title; unlike the model rows, it
 * carries only the resource id fixed at construction.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * Title row above a section of a list.
 */
public class HeaderItem extends AbstractItem<HeaderItem, HeaderItem.ViewHolder> {
    /**
     * A string resource id, resolved by TextView.setText on each bind so it follows the current
     * configuration.
     */
    private final int textRes;

    public HeaderItem(@StringRes int textRes) {
        this.textRes = textRes;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header;
    }

    @Override
    public int getType() {
        // A view type of its own, so headers never reuse the holders of other rows.
        return R.id.itemHeader;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        vh.title.setText(textRes);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}

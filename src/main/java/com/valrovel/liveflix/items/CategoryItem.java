/*
 * Binds one Category to a row of item_category and shows its name in the title view. The type id
 * keeps these rows apart from the other item kinds that may share an adapter.
 */
package com.valrovel.liveflix.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.items.bases.BaseListItem;
import com.valrovel.liveflix.models.Category;
import com.valrovel.liveflix.s.R;

import java.util.List;

/**
 * Row for one category; a tap opens its streams.
 */
public class CategoryItem extends BaseListItem<Category, CategoryItem, CategoryItem.ViewHolder> {

    public CategoryItem(Category category) {
        super(category);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the view type, so these rows reuse only holders made for
        // this layout.
        return R.id.itemCategory;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        vh.title.setText(getModel().name);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.title);
        }
    }
}

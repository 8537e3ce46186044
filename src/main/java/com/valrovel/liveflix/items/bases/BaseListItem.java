/*
 * Holds the model a row is built from, fixed at construction; subclasses read it with getModel
 * when binding and supply the layout, type and holder.
 */
package com.valrovel.liveflix.items.bases;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IClickable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;

/**
 * A row of the catalogue lists, made from one model.
 */
public abstract class BaseListItem<Model, Item extends IItem<?, ?> & IClickable<?>, VH extends RecyclerView.ViewHolder> extends AbstractItem<Item, VH> {
    private final Model model;

    public BaseListItem(Model model) {
        this.model = model;
    }

    public final Model getModel() {
        return model;
    }
}

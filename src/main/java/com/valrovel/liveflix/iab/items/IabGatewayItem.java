/*
 * Represents one payment gateway as a RecyclerView list item. It holds the gateway so callers can
 * fetch it with getGateway, and its view shows the icon and name supplied by the BaseIconItem
 * parent. The ViewHolder keeps no view references, so bindView looks up the icon and text views on
 * every bind.
 */
package com.valrovel.liveflix.iab.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.iab.gateways.bases.IabGateway;
import com.valrovel.liveflix.items.bases.BaseIconItem;
import com.valrovel.liveflix.s.R;

import java.util.List;

public final class IabGatewayItem extends BaseIconItem<IabGatewayItem, IabGatewayItem.ViewHolder> {

    private final IabGateway gateway;


    public IabGatewayItem(IabGateway gateway) {
        super();
        this.gateway = gateway;
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public int getType() {
        // The type id lets the adapter tell these rows apart from other item kinds.
        return R.id.itemIabGateway;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_iab_gateway;
    }


    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);

        View view = holder.itemView;
        ImageView imageIcon = view.findViewById(R.id.imageIcon);
        Context context = view.getContext();
        imageIcon.setImageDrawable(getIconDrawable(context));

        TextView textName = view.findViewById(R.id.textName);
        textName.setText(getName());
    }


    public IabGateway getGateway() {
        return gateway;
    }


    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Shows one BaseMediaAction as a FastAdapter row with the action's icon and name, and can run that
 * action on demand. FastAdapter inflates getLayoutRes, wraps the view through getViewHolder and
 * calls bindView each time the row is bound. perform is separate from display and hands the
 * caller's activity, stream and media straight to the action.
 */
package com.valrovel.liveflix.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import pw.ioob.scrappy.models.PyMedia;

public class ActionItem extends AbstractItem<ActionItem, ActionItem.ViewHolder> {


    private BaseMediaAction action;


    public ActionItem(BaseMediaAction action) {
        this.action = action;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_action;
    }


    @Override
    public int getType() {
        // This id keys the view type, so all ActionItems share one pool of recycled holders,
        // separate from the pools of the other item classes.
        return R.id.itemAction;
    }


    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);

        Context context = vh.itemView.getContext();

        // The icon is fetched again on every bind, using the context of the row's own view.
        vh.icon.setImageDrawable(action.getIcon(context));
        vh.text.setText(action.getName());
    }


    /**
     * Returns whatever action.start reports, since this item adds no check of its own.
     */
    public boolean perform(FragmentActivity activity, Streem streem, PyMedia media) {
        return action.start(activity, streem, media);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(android.R.id.icon1) public ImageView icon;
        @BindView(android.R.id.text1) public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

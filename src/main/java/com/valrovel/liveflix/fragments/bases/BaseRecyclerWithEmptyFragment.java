/*
 * A base list fragment that shows a recycler list with an empty state made of an icon, a text and
 * a reload button. The setters store the icon and text in fields and also push them into the views
 * that already exist. onViewCreated applies the stored values to a newly inflated layout, so the
 * setters can be called before or after the view exists. A press of the reload button goes through
 * reload() to the onReload hook, which subclasses override. Views are looked up through a per-id
 * cache, which is cleared when the view is destroyed.
 */
package com.valrovel.liveflix.fragments.bases;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.ThemeExtensionsKt;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.HashMap;

public abstract class BaseRecyclerWithEmptyFragment<Item extends AbstractItem<?, ?>>
        extends BaseFastRecyclerFragment<Item> {

    /**
     * The empty-state icon and text are kept here so that onViewCreated can reapply them after
     * each new inflation.
     */
    private IconicsDrawable emptyIcon;
    private String emptyText;

    private HashMap<Integer, View> viewCache4;


    // Looks views up once per id and caches them until the view is destroyed
    @Override
    public View findCachedViewById(int id) {
        if (viewCache4 == null) {
            viewCache4 = new HashMap<>();
        }
        // A null lookup result is stored too, but it reads back as null, so a missing id is
        // searched for again on every call.
        View view = viewCache4.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView or after the view is destroyed, there is no root, and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache4.put(id, view);
        }
        return view;
    }


    /**
     * Does nothing by default, so the reload button has no effect unless a subclass overrides this
     * hook.
     */
    protected void onReload() {

    }


    public final void setEmptyIcon(IconicsDrawable icon) {
        this.emptyIcon = icon;
        IconicsImageView iconView = (IconicsImageView) findCachedViewById(R.id.iconEmpty);
        if (iconView != null) {
            iconView.setIcon(icon);
        }
    }


    /**
     * Does nothing while the fragment is detached. Otherwise it builds a drawable tinted with the
     * theme's textColorSecondary.
     */
    public final void setEmptyIcon(IIcon icon) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        setEmptyIcon(new IconicsDrawable(context, icon)
                .color(ThemeExtensionsKt.resolveColor(context, android.R.attr.textColorSecondary)));
    }


    public final void setEmptyText(String text) {
        this.emptyText = text;
        TextView textView = (TextView) findCachedViewById(R.id.textEmpty);
        if (textView != null) {
            textView.setText(text);
        }
    }


    public final void setEmptyText(int textRes) {
        setEmptyText(getString(textRes));
    }


    @Override
    public void clearViewCache() {
        if (viewCache4 != null) {
            viewCache4.clear();
        }
    }



    public final void reload() {
        this.onReload();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that no views from the old layout are handed out for the next one.
        clearViewCache();
    }


    /**
     * The list with its progress and empty views (iconEmpty, textEmpty, buttonReload).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_retry, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view is null-checked, since a subclass layout may lack any of these ids.
        IconicsImageView iconView = (IconicsImageView) findCachedViewById(R.id.iconEmpty);
        if (iconView != null) {
            iconView.setIcon(emptyIcon);
        }
        TextView textView = (TextView) findCachedViewById(R.id.textEmpty);
        if (textView != null) {
            textView.setText(emptyText);
        }

        Button reloadButton = (Button) findCachedViewById(R.id.buttonReload);
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }
    }

}

/*
 * Holds a display name and an icon for list items and builds the icon drawable on demand. The with
 * setters store a value and return this object cast to the item type, so subclasses can chain them
 * while building an item. Subclasses read the values back through getName and getIconDrawable.
 * Setters may run in any order, because the choice between the two icon sources is made only when
 * the drawable is requested.
 */
package com.valrovel.liveflix.items.bases;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.utils.ThemeExtensionsKt;
import com.mikepenz.fastadapter.IClickable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base item with a name and an icon, given either as a drawable resource or as an {@link IIcon}.
 */

abstract public class BaseIconItem<Item extends IItem<?, ?> & IClickable<?>, VH extends RecyclerView.ViewHolder> extends AbstractItem<Item, VH> {
    private String name;
    private int iconResource;
    private IIcon icon;

    // The drawable resource wins over the IIcon when both are set
    protected final Drawable getIconDrawable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A resource ID of 0, which is the default when withIcon(int) was never called, or any
        // negative value falls through to the IIcon.
        if (iconResource > 0) {
            return ContextCompat.getDrawable(context, iconResource);
        }
        if (icon == null) {
            // Null means neither icon source was set, so callers must handle a missing icon.
            return null;
        }
        // The IIcon is tinted with the theme's secondary text color and sized to 24dp.
        return new IconicsDrawable(context, icon).color(ThemeExtensionsKt.resolveColor(context, android.R.attr.textColorSecondary)).sizeDp(24);
    }

    public final Item withIcon(int iconResource) {
        this.iconResource = iconResource;
        // The cast relies on subclasses passing their own type as Item, so chained calls keep the
        // concrete type.
        return (Item) this;
    }

    public final Item withIcon(IIcon icon) {
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        this.icon = icon;
        return (Item) this;
    }

    public final Item withName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        return (Item) this;
    }

    protected final String getName() {
        return name;
    }
}

/* Stand-in for MaterialDrawer (not served here): identifier and selection state of a drawer item. */
package com.mikepenz.materialdrawer.model;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

@SuppressWarnings("unchecked")
public abstract class AbstractDrawerItem<T, VH> implements IDrawerItem<T, VH> {

    protected long identifier = -1;
    protected boolean selectable = true;
    protected boolean selected;
    protected boolean enabled = true;

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public T withIdentifier(long identifier) {
        this.identifier = identifier;
        return (T) this;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public T withSelectable(boolean selectable) {
        this.selectable = selectable;
        return (T) this;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public T withSetSelected(boolean selected) {
        this.selected = selected;
        return (T) this;
    }

    /**
     * This stub has no withEnabled, unlike MaterialDrawer's item, so only a subclass such as
     * DividerDrawerItem turns enabled off.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }
}

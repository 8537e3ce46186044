package com.valrovel.liveflix.models;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lcom/valrovel/liveflix/models/CategoryList;",
        "Ljava/util/ArrayList;", "Lcom/valrovel/liveflix/models/Category;", "()V", "app_normalRelease"})
public final class CategoryList extends ArrayList<Category> {
    public int count() {
        return super.size();
    }

    public boolean containsCategory(Category o) {
        return super.contains(o);
    }

    public int indexOfCategory(Category o) {
        return super.indexOf(o);
    }

    public int lastIndexOfCategory(Category o) {
        return super.lastIndexOf(o);
    }

    @Override
    public final boolean contains(Object o) {
        return o instanceof Category ? containsCategory((Category) o) : false;
    }

    public boolean removeCategory(Category o) {
        return super.remove(o);
    }

    @Override
    public final int indexOf(Object o) {
        return o instanceof Category ? indexOfCategory((Category) o) : -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        return o instanceof Category ? lastIndexOfCategory((Category) o) : -1;
    }

    @Override
    public final boolean remove(Object o) {
        return o instanceof Category ? removeCategory((Category) o) : false;
    }

    @Override
    public final int size() {
        return count();
    }
}

/*
 * Lets PaperParcel store a CategoryList in a Parcel as a typed list of Category entries and
 * rebuild it.
 */
package com.valrovel.liveflix.parcel;

import android.os.Parcel;

import com.valrovel.liveflix.models.Category;
import com.valrovel.liveflix.models.CategoryList;

import paperparcel.TypeAdapter;

public final class CategoryListAdapter implements TypeAdapter<CategoryList> {

    @Override
    public void writeToParcel(CategoryList value, Parcel dest, int flags) {
        dest.writeTypedList(value);
    }

    @Override
    public CategoryList readFromParcel(Parcel source) {
        CategoryList categoryList = new CategoryList();
        // Reads back the count and entries that writeTypedList wrote; a list written as null comes
        // back empty, not null.
        source.readTypedList(categoryList, Category.CREATOR);
        return categoryList;
    }
}

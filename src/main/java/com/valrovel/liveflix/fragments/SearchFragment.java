/*
 * Narrows the catalogue request of BaseRootFragment to the streams whose name contains the query,
 * ignoring case, before the list is shown; the categories of the answer are left out of the
 * filtered list.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;

import com.valrovel.liveflix.fragments.items.BaseRootFragment;
import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import java.util.Locale;

import io.reactivex.Single;

/**
 * The streams of the catalogue whose name holds the query, in any case.
 */
@EFragment
public class SearchFragment extends BaseRootFragment {

    @FragmentArg
    String query;

    @Override
    protected Single<ItemList> onCreateRequest() {
        // map runs filter on the answer, so only matching streams reach the base class's setList.
        return super.onCreateRequest().map(this::filter);
    }

    private ItemList filter(ItemList list) {
        // Locale.ROOT lowers the same way in every device language; for example, query "News" and
        // name "BBC NEWS" both become lower case and match.
        String text = query.toLowerCase(Locale.ROOT);
        ItemList result = new ItemList();
        result.key = list.key;
        for (Streem stream : list.streams) {
            if (stream.name != null && stream.name.toLowerCase(Locale.ROOT).contains(text)) {
                result.streams.add(stream);
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which set the no_streams text, so it replaces that text.
        setEmptyText(R.string.no_results);
    }
}

/*
 * Subclass of SearchFragment that fills in the query argument and keeps hold of its root view. The
 * builder stores a string under the query key in the arguments and builds this subclass. onCreate
 * then copies that argument into the query field before the parent's onCreate runs. The created
 * view is kept so id lookups can search it until onDestroyView drops it, and onViewCreated
 * notifies this fragment's notifier after the parent has set up the view.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragment_ extends SearchFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public SearchFragment_()
    {
    }

    public static SearchFragmentBuilder builder()
    {
        return new SearchFragmentBuilder();
    }

    private void init_(Bundle bundle)
    {
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_()
    {
        Bundle bundle = getArguments();
        // A missing bundle or key leaves query as the parent set it.
        if (bundle != null && bundle.containsKey("query"))
        {
            query = bundle.getString("query");
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This fragment's notifier is made current while arguments are injected and the parent
        // creates itself, then the previous one is restored. Registrations made in that window
        // therefore go to this fragment only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView or after onDestroyView, when no view is held.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class SearchFragmentBuilder extends FragmentBuilder<SearchFragmentBuilder, SearchFragment>
    {

        @Override
        public SearchFragment build()
        {
            // Builds the subclass rather than SearchFragment, so the argument injection in
            // onCreate runs.
            SearchFragment_ searchfragment_ = new SearchFragment_();
            searchfragment_.setArguments(args);
            return searchfragment_;
        }

        public SearchFragmentBuilder query(String s)
        {
            args.putString("query", s);
            return this;
        }

    }

}

/*
 * Subclass of CategoryFragment that is the one actually instantiated. Its builder stores the
 * category in the fragment arguments, and onCreate copies it into the field before the base
 * onCreate runs. It also keeps the content view so ids can be looked up in it.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.liveflix.models.Category;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryFragment_ extends CategoryFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public CategoryFragment_()
    {
    }

    /**
     * Example: builder().category(c).build() returns a CategoryFragment_ whose arguments hold c
     * under "category".
     */
    public static CategoryFragmentBuilder builder()
    {
        return new CategoryFragmentBuilder();
    }

    private void init_(Bundle bundle)
    {
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_()
    {
        Bundle bundle = getArguments();
        // When there are no arguments or no "category" key, the field is left as it was, which is
        // null for a new fragment.
        if (bundle != null && bundle.containsKey("category"))
        {
            category = bundle.getParcelable("category");
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this fragment's notifier the current one only while init and the base onCreate
        // run, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base class already sees category set.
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
        // Returns null before onCreateView and after onDestroyView, since contentView_ is set only
        // between the two.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Notifies the listeners only after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class CategoryFragmentBuilder extends FragmentBuilder<CategoryFragmentBuilder, CategoryFragment>
    {

        @Override
        public CategoryFragment build()
        {
            CategoryFragment_ fragment_ = new CategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CategoryFragmentBuilder category(Category category)
        {
            args.putParcelable("category", category);
            return this;
        }

    }

}

/*
 * Subclass of ActionsBottomSheet that copies its media and stream values from the fragment
 * arguments before the base onCreate runs, keeps the root view for id lookups, and tells its
 * view-change notifier once the view exists. The nested Builder is the matching way in: its
 * setters store parcelables under the same keys that injectArguments_ reads, and build() attaches
 * that Bundle to a new instance.
 */
package com.valrovel.liveflix.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.liveflix.models.Streem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pw.ioob.scrappy.models.PyMedia;

public final class ActionsBottomSheet_
    extends ActionsBottomSheet
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in as the current one during init and the base onCreate,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments go in first so the base onCreate already sees media and stream.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, since lookups go only through
        // the kept root view.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        injectArguments_();
    }

    public static ActionsBottomSheet_.Builder builder() {
        return new ActionsBottomSheet_.Builder();
    }

    private void injectArguments_() {
        Bundle args_ = this.getArguments();
        // Without arguments, or without a key, the field keeps whatever value it had.
        if (args_!= null) {
            if (args_.containsKey("media")) {
                this.media = ((PyMedia) args_.getParcelable("media"));
            }
            if (args_.containsKey("stream")) {
                this.stream = ((Streem) args_.getParcelable("stream"));
            }
        }
    }

    public static class Builder
        extends FragmentBuilder<ActionsBottomSheet_.Builder, ActionsBottomSheet>
    {


        @Override
        public ActionsBottomSheet build() {
            ActionsBottomSheet_ fragment_ = new ActionsBottomSheet_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ActionsBottomSheet_.Builder setStream(Streem stream) {
            args.putParcelable("stream", stream);
            return this;
        }

        public ActionsBottomSheet_.Builder setMedia(PyMedia media) {
            args.putParcelable("media", media);
            return this;
        }

    }

}

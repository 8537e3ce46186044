/*
 * Concrete subclass of TaskDialog that fills title and content from the fragment arguments and
 * tracks its root view. The nested Builder collects the texts under "content" and "title", and
 * build() returns a new instance carrying those arguments. onCreate reads them back with this
 * fragment's own view-change notifier in place, and onViewCreated notifies through that same
 * notifier.
 */
package com.valrovel.liveflix.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskDialog_
        extends TaskDialog
        implements HasViews {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static TaskDialog_.Builder builder() {
        return new TaskDialog_.Builder();
    }

    private void init(Bundle savedInstanceState) {
        readArguments();

    }

    private void readArguments() {
        Bundle args_ = this.getArguments();
        if(args_ != null) {
            if(args_.containsKey("content")) {
                // A missing key leaves the inherited field untouched. A text set to null by the
                // builder is still read back as null, because putCharSequence stores the key even
                // for a null value.
                this.content = args_.getCharSequence("content");
            }

            if(args_.containsKey("title")) {
                this.title = args_.getCharSequence("title");
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Arguments are read before super.onCreate, so title and content are already set when the
        // superclass's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no root view is held.
        return (T) (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class Builder extends FragmentBuilder<TaskDialog_.Builder, TaskDialog> {
        public Builder() {
        }

        public TaskDialog build() {
            TaskDialog_ fragment_ = new TaskDialog_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public TaskDialog_.Builder setContent(CharSequence content) {
            this.args.putCharSequence("content", content);
            return this;
        }

        public TaskDialog_.Builder setTitle(CharSequence title) {
            this.args.putCharSequence("title", title);
            return this;
        }

    }
}

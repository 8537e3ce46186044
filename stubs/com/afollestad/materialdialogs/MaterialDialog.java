/* Stand-in for material-dialogs 0.9 (not served here): a platform AlertDialog showing the title, content, list, progress or custom view and buttons the Builder was given, and calling its callbacks. */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends AlertDialog implements DialogInterface.OnClickListener {

    protected final Builder builder;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();
        setTitle(builder.title);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, this);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, this);
        if (builder.neutralText != null) setButton(BUTTON_NEUTRAL, builder.neutralText, this);
        if (builder.content != null && !builder.progress) setMessage(builder.content);
        // Only the first of custom view, progress, items and adapter that is set is shown, and
        // content is still shown with a custom view. The library's Builder instead throws
        // IllegalStateException when customView is combined with content, items or progress.
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, new FrameLayout(context), false);
            View view = customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                view = scroll;
            }
            setView(view);
        } else if (builder.progress) {
            int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            ProgressBar bar = builder.indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) bar.setMax(builder.progressMax);
            layout.addView(bar, builder.indeterminate ? new LinearLayout.LayoutParams(-2, -2) : new LinearLayout.LayoutParams(0, -2, 1));
            if (builder.content != null) {
                TextView text = new TextView(context);
                text.setText(builder.content);
                text.setPadding(pad, 0, 0, 0);
                layout.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
            }
            setView(layout);
        } else if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) {
                    builder.listCallback.onSelection(this, view, position, builder.items.get(position));
                }
                dismiss();
            });
            setView(list);
        } else if (builder.adapter != null) {
            RecyclerView recycler = new RecyclerView(context);
            recycler.setLayoutManager(builder.layoutManager);
            recycler.setAdapter(builder.adapter);
            setView(recycler);
        }
    }

    /** The inflated custom layout, without the scroll view that may wrap it. */
    public final View getCustomView() {
        return customView;
    }

    /** The button's own callback runs first, then the onAny one; the dialog dismisses itself after. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AlertDialog closes after every button click, so this stub cannot stay open, unlike the
        // library, where Builder.autoDismiss(false) keeps the dialog showing.
        DialogAction action = which == BUTTON_POSITIVE ? DialogAction.POSITIVE
                : which == BUTTON_NEGATIVE ? DialogAction.NEGATIVE : DialogAction.NEUTRAL;
        SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive
                : action == DialogAction.NEGATIVE ? builder.onNegative : builder.onNeutral;
        if (callback != null) callback.onClick(this, action);
        if (builder.onAny != null) builder.onAny.onClick(this, action);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {

        protected final Context context;
        private CharSequence title, content, positiveText, negativeText, neutralText;
        private List<CharSequence> items;
        private ListCallback listCallback;
        private SingleButtonCallback onPositive, onNegative, onNeutral, onAny;
        private boolean cancelable = true, progress, indeterminate, wrapInScrollView;
        private int progressMax, customViewRes;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder neutralText(int neutralRes) {
            neutralText = context.getText(neutralRes);
            return this;
        }

        /** Each item is shown as itself if it is a CharSequence, else as its toString(). */
        public Builder items(Collection<?> collection) {
            items = new ArrayList<>();
            for (Object item : collection) items.add(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            onAny = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A spinner beside the content, or a bar from 0 to max when not indeterminate. */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}

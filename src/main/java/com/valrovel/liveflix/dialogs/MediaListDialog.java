/*
 * Shows a retained dialog listing the media of a stream and passes the chosen one on. newInstance
 * puts the list and the stream into the fragment arguments under "list" and "stream", and onCreate
 * reads them back, so both survive re-creation of the fragment. createDialog builds one label per
 * media entry. onSelection maps the tapped position back into the same list, dismisses the dialog,
 * then calls the listener, or launches the media itself when no listener was set.
 */
package com.valrovel.liveflix.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.valrovel.liveflix.actions.launchers.IntentStarter;
import com.valrovel.liveflix.dialogs.bases.BaseFocusableDialogFragment;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import java.util.ArrayList;
import java.util.List;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.utils.extensions.DialogFragmentKt;

public class MediaListDialog extends BaseFocusableDialogFragment implements MaterialDialog.ListCallback {


    protected ArrayList<PyMedia> mediaList;

    protected Streem stream;


    protected OnMediaSelectedListener listener;


    
    public static MediaListDialog show(FragmentActivity activity, Streem stream, ArrayList<PyMedia> mediaList, OnMediaSelectedListener listener) {
        MediaListDialog dialog = MediaListDialog.newInstance(stream, mediaList);

        {
            // The listener is kept only in a field and never put into the arguments, so it is
            // absent if the fragment is rebuilt from its bundle.
            dialog.setListener(listener);
        }


        DialogFragmentKt.showAllowingStateLoss(dialog, activity);

        return dialog;
    }


    
    public static MediaListDialog newInstance(Streem stream, ArrayList<PyMedia> mediaList) {
        MediaListDialog fragment = new MediaListDialog();

        Bundle args = new Bundle();

        {
            args.putParcelableArrayList("list", mediaList);
        }


        {
            args.putParcelable("stream", stream);
        }


        fragment.setArguments(args);


        return fragment;
    }



    private CharSequence getMediaLabel(PyMedia media) {

        String name = media.name, s;

        // Unnamed media fall back to a 1-based position label
        if (TextUtils.isEmpty(name)) {
            // indexOf returns the first equal entry, so an unnamed item at index 2 is labelled
            // "Video 3", and equal entries share one label.
            s = "Video " + (mediaList.indexOf(media) + 1);
        } else {
            s = name;
        }

        return s;
    }


    private List<CharSequence> getItemLabels() {

        List<CharSequence> list = Stream
                .of(mediaList)
                .map((PyMedia m) -> getMediaLabel(m))
                .toList();

        return list;
    }


    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        return new MaterialDialog

                .Builder(getContext())

                .title(R.string.select_video)
                .items(getItemLabels())
                .itemsCallback((MaterialDialog.ListCallback) this)
                .build();
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        FragmentActivity activity = getActivity();

        // which indexes the label list, which getItemLabels maps one to one from mediaList in the
        // same order, so it is also a valid index here.
        PyMedia media = mediaList.get(which);

        // The activity was read before this dismiss and is what both the listener and the launcher
        // receive.
        dismissAllowingStateLoss();

        {
            if (this.listener != null) {
                this.listener.onMediaSelected(activity, stream, media);
            } else {
                IntentStarter.launch(activity, stream, media);

            }
        }




    }

    public void setListener(OnMediaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        Bundle args = getArguments();


        {
            this.mediaList = args.getParcelableArrayList("list");
        }


        {
            this.stream = args.getParcelable("stream");
        }


        // Retaining the instance keeps mediaList, stream and the listener field across
        // configuration changes.
        setRetainInstance(true);
    }


    public interface OnMediaSelectedListener {
        void onMediaSelected(FragmentActivity activity, Streem stream, PyMedia media);
    }
}

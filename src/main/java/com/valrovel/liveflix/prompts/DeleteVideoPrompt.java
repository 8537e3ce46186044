/*
 * Confirmation prompt module for PromptDialog that deletes a video through MediaManager when the
 * user confirms, and carries the video path through a Parcel.
 */
package com.valrovel.liveflix.prompts;

import android.os.Parcel;
import android.os.Parcelable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovel.liveflix.dialogs.PromptDialog;
import com.valrovel.liveflix.managers.MediaManager;
import com.valrovel.liveflix.res.R;

public class DeleteVideoPrompt extends PromptDialog.Module {

    private String videoPath;

    public DeleteVideoPrompt(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getText(R.string.delete_video);
    }

    @Override
    public CharSequence getMessage() {
        return getContext().getText(R.string.delete_video_message);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Any button other than positive, such as negative or neutral, closes the prompt without
        // deleting.
        if (which != DialogAction.POSITIVE) return;
        MediaManager.delete(videoPath, true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The path is written after the superclass data, and the Parcel constructor reads it back
        // with readString.
        super.writeToParcel(parcel, i);
        parcel.writeString(videoPath);
    }


    protected DeleteVideoPrompt(Parcel in) {
        videoPath = in.readString();
    }


    /**
     * Lets Android rebuild the prompt from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DeleteVideoPrompt> CREATOR = new Parcelable.Creator<DeleteVideoPrompt>() {
        @Override
        public DeleteVideoPrompt createFromParcel(Parcel in) {
            return new DeleteVideoPrompt(in);
        }

        @Override
        public DeleteVideoPrompt[] newArray(int size) {
            return new DeleteVideoPrompt[size];
        }
    };
}

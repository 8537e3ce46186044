/*
 * Shows a yes/no prompt whose texts and button handling come from a Parcelable Module subclass.
 * newInstance stores the module in the arguments, and onCreate reads it back, throws if it is
 * missing, and attaches it to this fragment so the module can reach a context. onCreateDialog asks
 * the module for message, title and button texts and sends every button press to the module as its
 * callback. onDestroy detaches it again.
 */
package com.valrovel.liveflix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovel.liveflix.s.R;

import pw.ioob.utils.extensions.DialogFragmentKt;

public class PromptDialog extends DialogFragment {


    private Module module;


    
    public static PromptDialog show(FragmentActivity activity, Module module) {


        PromptDialog dialog = PromptDialog.newInstance(module);

        DialogFragmentKt.showAllowingStateLoss(dialog, activity);

        return dialog;
    }


    
    public static PromptDialog newInstance(Module module) {

        PromptDialog fragment = new PromptDialog();

        Bundle args = new Bundle();


        {
            args.putParcelable("module", module);
        }



        fragment.setArguments(args);


        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        this.module = args.getParcelable("module");

        if (this.module == null) {
            throw new RuntimeException("No prompt module specified.");
        }

        // attach must come before onCreateDialog, since the default button texts call getContext()
        // on the module and fail while it is null.
        this.module.attach(this);
        this.setRetainInstance(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        return new MaterialDialog.Builder(getContext())
                .content(module.getMessage())
                .title(module.getTitle())
                .negativeText(module.getNegativeText())
                .positiveText(module.getPositiveText())
                .onAny(module)
                .build();

    }



    @Override
    public void onDestroy() {

        super.onDestroy();
        // After detach the module holds neither the fragment nor its context, so getContext()
        // returns null from then on.
        this.module.detach();
    }






    public abstract static class Module implements Parcelable, MaterialDialog.SingleButtonCallback
    {



        private Context context;
        private Fragment fragment;


        void detach() {
            this.context = null;
            this.fragment = null;
        }


        void attach(Fragment fragment) {
            this.context = fragment.getContext();
            this.fragment = fragment;
        }


        public Context getContext() {
            return context;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }


        public abstract CharSequence getMessage();


        /**
         * The default texts read the attached context, so they work only between attach and
         * detach.
         */
        public CharSequence getNegativeText()
        {
            return getContext().getText(R.string.no);
        }



        public CharSequence getPositiveText()
        {
            return getContext().getText(R.string.yes);
        }

        /**
         * Subclasses override this to give the dialog a title; by default none is supplied.
         */
        public CharSequence getTitle() {
            return null;
        }
    }
}

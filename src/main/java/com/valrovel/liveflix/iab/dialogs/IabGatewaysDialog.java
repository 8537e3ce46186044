/*
 * Shows the payment gateways of IabPayment as a list in a Material dialog. A tap starts the chosen
 * gateway's payment from the hosting activity and closes the dialog, whether or not the start
 * worked. The adapter is filled once per fragment in onCreate and handed to the dialog that
 * onCreateDialog builds.
 */
package com.valrovel.liveflix.iab.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.valrovel.liveflix.iab.IabPayment;
import com.valrovel.liveflix.iab.items.IabGatewayItem;
import com.valrovel.liveflix.s.R;

/**
 * Lists the payment gateways; tapping one starts its payment and closes the list.
 */
public class IabGatewaysDialog extends DialogFragment implements OnClickListener<IabGatewayItem> {

    /**
     * Made with the fragment, so the list and click listener set in onCreate are in place before
     * onCreateDialog builds the dialog.
     */
    private final FastItemAdapter<IabGatewayItem> adapter = new FastItemAdapter<>();


    @Override
    public boolean onClick(View view, IAdapter<IabGatewayItem> adapter, IabGatewayItem item, int position) {
        boolean started = item.getGateway().start(getActivity());
        // Closes the dialog even after the activity's state was saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
        // The start's result tells the adapter whether the click was consumed.
        return started;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setNewList(IabPayment.Companion.getGATEWAYS());
        adapter.withOnClickListener(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        return new MaterialDialog.Builder(context)
                .adapter(adapter, new LinearLayoutManager(context))
                .title(R.string.remove_ads).build();
    }
}

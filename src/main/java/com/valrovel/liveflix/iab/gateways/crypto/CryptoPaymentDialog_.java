/*
 * Extends the payment dialog with argument handling and view lookup. Its builder puts the coin
 * into the fragment arguments. onCreate copies that argument into the coin field before the
 * parent's onCreate sends the cloud request, so the request uses the chosen coin. It also keeps
 * the root view for id lookups and forwards view-change notifications registered while onCreate
 * runs.
 */
package com.valrovel.liveflix.iab.gateways.crypto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CryptoPaymentDialog_ extends CryptoPaymentDialog implements HasViews {

    private View rootView;

    private final OnViewChangedNotifier bindingState = new OnViewChangedNotifier();


    public static CryptoPaymentDialogBuilder builder() {
        return new CryptoPaymentDialogBuilder();
    }


    private void restoreState(Bundle savedInstanceState) {
        // The saved bundle is ignored; only the fragment arguments are read again.
        injectArguments();
    }


    private void injectArguments() {
        Bundle args = getArguments();

        if (args != null) {
            // A missing key keeps the parent's default coin, while a key stored with a null value
            // sets coin to null.
            if (args.containsKey("coin")) {
                this.coin = args.getString("coin");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed only for the length of onCreate, so listeners registered then
        // attach to this instance's bindingState; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(bindingState);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindingState.notifyViewChanged(this);
    }


    public static class CryptoPaymentDialogBuilder extends FragmentBuilder<CryptoPaymentDialogBuilder, CryptoPaymentDialog> {
        public CryptoPaymentDialogBuilder coin(String coin) {
            args.putString("coin", coin);
            return this;
        }


        @Override
        public CryptoPaymentDialog build() {
            CryptoPaymentDialog_ fragment_ = new CryptoPaymentDialog_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}

/*
 * Binds the dialog's QR image, switch layout and amount text to views found under a given root,
 * and fails if any required view is missing or has the wrong type. unbind clears them once.
 */
package com.valrovel.liveflix.iab.gateways.crypto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.liveflix.s.R;

import st.lowlevel.layout.SwitchViewLayout;

public class CryptoPaymentDialog_ViewBinding implements Unbinder {
  private CryptoPaymentDialog target;

  public CryptoPaymentDialog_ViewBinding(CryptoPaymentDialog target, View source) {
    this.target = target;

    target.mImageCode = Utils.findRequiredViewAsType(source, R.id.imageQr, "field 'mImageCode'", ImageView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'mSwitchLayout'", SwitchViewLayout.class);
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'mTextAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    CryptoPaymentDialog target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCode = null;
    // Once mSwitchLayout is null, the dialog's updateView returns early.
    target.mSwitchLayout = null;
    target.mTextAmount = null;
  }
}

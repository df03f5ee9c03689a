package com.iap.wallet.ui.basic.pin;

import android.content.Context;
import android.util.AttributeSet;

import com.iap.wallet.ui.basic.WalletPassword;

/**
 * PIN dots fed only by the wallet number keyboard: the system soft keyboard never opens for it.
 */
public class WalletPinEditText extends WalletPassword {

    public WalletPinEditText(Context context) {
        super(context);
        // Set in both constructors: the field can still take focus, but focusing it never raises
        // the soft keyboard.
        setShowSoftInputOnFocus(false);
    }

    public WalletPinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public int getMaxLenth() {
        return mMaxCount;
    }
}

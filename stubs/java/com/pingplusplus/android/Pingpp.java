/*
 * Stand-in for the payment SDK (billing can't be had here): it takes the charge and answers
 * through {@link PaymentActivity}, which always reports the payment as not made.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x10;
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(intent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        fragment.startActivityForResult(intent(fragment.getContext(), charge), REQUEST_CODE_PAYMENT);
    }

    private static Intent intent(Context context, String charge) {
        return new Intent(context, PaymentActivity.class).putExtra(EXTRA_CHARGE, charge);
    }
}

/*
 * Shows the React Native component registered as modeOfPayment; the JavaScript side must register
 * this exact name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 支付方式
 */

public class ModeOfPaymentActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "modeOfPayment";
    }
}

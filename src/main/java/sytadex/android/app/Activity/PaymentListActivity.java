/*
 * Shows the React Native component PaymentList; the JavaScript bundle must register a component
 * with that name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 收款单列表
 */

public class PaymentListActivity extends ReactActivity{

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PaymentList";
    }
}

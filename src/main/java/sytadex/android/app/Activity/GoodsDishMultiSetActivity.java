/*
 * Hosts the React Native component registered as DishMultiSet, which DishMultiSetActivity also
 * shows.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class GoodsDishMultiSetActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "DishMultiSet";
    }
}

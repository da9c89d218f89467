/*
 * Hosts the React Native component registered as DishMultiSet, the same one
 * GoodsDishMultiSetActivity shows.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class DishMultiSetActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "DishMultiSet";
    }
}

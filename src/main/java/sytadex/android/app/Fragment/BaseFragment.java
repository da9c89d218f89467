/*
 * Abstract base that makes fragments supply initContent. Its onCreateView returns null, so a
 * subclass shows a view only by overriding it, while clone and onStop just call the Fragment
 * versions.
 */
package sytadex.android.app.Fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseFragment extends Fragment {

    public abstract String initContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return null;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

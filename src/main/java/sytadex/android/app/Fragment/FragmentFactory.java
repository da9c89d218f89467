/*
 * Static helpers for a main screen split into a title fragment and a content container. Each
 * helper finds the title fragment by its container id. It then changes the buttons and title
 * together with a transaction on the content container, so callers keep both in step through one
 * call. getInstanceByIndex maps a bottom tab id to a new page fragment.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

public class FragmentFactory {
    /**
     * Returns a new fragment on each call, or null for an id that is not one of the five tabs.
     */
    public static Fragment getInstanceByIndex(int index) {
        Fragment fragment = null;
        switch (index) {
            case R.id.tab1:
                fragment = new GlobalFragment();
                break;
            case R.id.tab2:
                fragment = new StockMainFragment();
                break;
            case R.id.tab3:
                fragment = new SaleMainFragment();
                break;
            case R.id.tab4:
                fragment = new ReportMainFragment();
                break;
            case R.id.tab5:
                fragment = new BaseMainFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * 获取标题栏对象
     */
    public static MainTitleFragment getMainTitleFragment(Activity activity) {
        // Null when nothing sits in the title container; callers that use the result directly then
        // throw NullPointerException.
        return (MainTitleFragment) activity.getFragmentManager().findFragmentById(R.id.id_fragment_title);
    }

    /**
     * 获取内容对象
     */
    public static Fragment getContentFragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.id_fragment_main);
    }

    /**
     * 替换中间内容
     */
    public static void replaceContentFragment(Fragment currentFragment, Fragment newFragment, String newTitle, int newLeftButtonType) {
        // Any exception, such as one from a missing title fragment, is printed and swallowed, and
        // the steps done before it stay done.
        try {
            final MainTitleFragment mainTitleFragment = getMainTitleFragment(currentFragment.getActivity());

            // Type 0 puts a scan button on the right that opens CaptureActivity for a result with
            // request code 1.
            if (newLeftButtonType == 0) {
                mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mainTitleFragment.getActivity(), CaptureActivity.class);
                        mainTitleFragment.getActivity().startActivityForResult(intent, 1);
                    }
                }, 0, R.drawable.icon_scan);
            }

            // Replace container with new fragment
            currentFragment.getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.id_fragment_main, newFragment).commit();

            // Change titlebar text
            mainTitleFragment.setTitleAndLeftButton(newTitle,newLeftButtonType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds fragment over the current page with the given title and a back button; the right
     * buttons are hidden until the new page sets its own.
     */
    public static void addContentFragment(Activity activity, Fragment fragment, String title) {
        // Unlike the replace and remove helpers, this one is not wrapped in try. The add has no
        // back stack entry, so popping the back stack does not remove it.
        MainTitleFragment mainTitleFragment = getMainTitleFragment(activity);
        mainTitleFragment.setRightButton(false, false, null, null, 0, 0);
        activity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
        mainTitleFragment.setTitleAndLeftButton(title, 1);
    }

    public static void removeContentFragment(FragmentManager fragmentManager) {
        // Undoes only the last transaction put on the back stack; adds made without addToBackStack
        // are not reversed by it.
        fragmentManager.popBackStack();
    }

    //中间内容返回
    public static void removeContentFragment(final Fragment currentFragment, String newTitle, int newButtonType) {
        try {
            // Uses the activity held by MyResManager, not the fragment's own, so the lookup does
            // not depend on currentFragment still being attached.
            final MainTitleFragment mainTitleFragment = getMainTitleFragment(MyResManager.getInstance().mainActivity);

            // Only type 0 changes the right buttons; other types keep whatever buttons the title
            // bar already shows.
            switch (newButtonType) {
                case 0:
                    mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PosManagerFragment fragment = new PosManagerFragment();
                            // The scan button opens POS management with isOpenCam set to 1, adds
                            // it over the content with a fade and hides the bottom bar.
                            fragment.isOpenCam = 1;

                            if (mainTitleFragment != null) {
                                mainTitleFragment.setTitleAndLeftButton("POS管理", 1);

                                mainTitleFragment.getActivity().getFragmentManager().beginTransaction()
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                        .add(R.id.id_fragment_main, fragment).commit();
                            }
                            MyResManager.getInstance().bottomLL.setVisibility(View.INVISIBLE);
                        }
                    }, 0, R.drawable.icon_scan);
                    break;
            }

            // Remove current fragment
            mainTitleFragment.getFragmentManager()
                    .beginTransaction()
                    .remove(currentFragment).commit();

            // Change titlebar text
            mainTitleFragment.setTitleAndLeftButton(newTitle,newButtonType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

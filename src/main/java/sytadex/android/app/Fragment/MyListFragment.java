/*
 * Supplies fixed placeholder text as the content of a BaseFragment page.
 */
package sytadex.android.app.Fragment;

public class MyListFragment extends BaseFragment{
    @Override
    public String initContent() {
        return "这是我的列表界面";
    }
}

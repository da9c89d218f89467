/*
 * Supplies a fixed text as the content of the @-mentions page.
 */
package sytadex.android.app.Fragment;

public class AtmeFragment extends BaseFragment {

	@Override
	public String initContent() {
		return "这是@我界面";
	}

}

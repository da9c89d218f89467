/*
 * Exercises a branch's POS device list and its detail page against the shared fake backend.
 * openPosList logs in, opens the list from the sale tab and waits for three rows. pullToRefresh
 * fires the swipe layout's listener directly and waits for a given row with the spinner stopped.
 * The first test checks the listing, a refresh after a backend change, the detail rows, the back
 * button and the scanner opened by plus. The second test disables, deletes and adds a device and
 * checks the list after each step.
 */
package sytadex.android.app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sytadex.android.app.AppTestSupport.backend;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.PosDetailFragment;
import sytadex.android.app.Fragment.PosManagerFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class PosManagerTest {
    /**
     * The branch name, which appears in each list row between the POS code and the status.
     */
    static final String BRANCH = "好味餐厅总店";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Logs in and opens POS管理 from the sale tab's row, waiting for the branch's three devices. */
    static MainActivity openPosList() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Screen.click(main.findViewById(R.id.tab3));
        Screen.tapRow(Screen.list(main), "POS管理");
        // Checks both the fragment type and the row count, so a list left from an earlier screen
        // can't pass on its row count alone.
        assertTrue(waitFor(() -> Screen.content(main) instanceof PosManagerFragment && Screen.rows(Screen.list(main)).size() == 3, 10));
        return main;
    }

    /** Pulls the list down and waits until it shows the row. */
    private static void pullToRefresh(MainActivity main, String row) {
        SwipeRefreshLayout swipe = Screen.content(main).getView().findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Also requiring isRefreshing to be false makes this return only once the refresh has
        // ended, not as soon as the row appears.
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).contains(row) && !swipe.isRefreshing(), 10));
    }

    @Test
    public void saleRowListsTheBranchDevicesRefreshesOnPullAndTapOpensTheDetailWhoseBackReturnsToTheListAndItsScanner() {
        MainActivity main = openPosList();
        assertEquals("POS管理", Screen.title(main));
        assertEquals(List.of("100001001" + BRANCH + "正常", "100001002" + BRANCH + "停用", "100001003" + BRANCH + "正常"), Screen.rows(Screen.list(main)));

        // Changes a device's status in the fake backend, so the refresh must show new data.
        backend().byId("pos", "7002").addProperty("status", 1);
        // Two pulls close together: each reply of the first page replaces the rows.
        SwipeRefreshLayout swipe = Screen.content(main).getView().findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        pullToRefresh(main, "100001002" + BRANCH + "正常");
        // assertFalse over one second means the list must keep exactly three rows the whole time,
        // even with two overlapping refreshes.
        assertFalse(waitFor(() -> Screen.rows(Screen.list(main)).size() != 3, 1));

        Screen.tapRow(Screen.list(main), "100001003");
        assertTrue(Screen.content(main) instanceof PosDetailFragment);
        assertEquals(List.of("编码100001003", "门店" + BRANCH, "注册日期2024-06-20 15:00:00", "注册版本", "状态正常", "设备码", "注册设备"),
                Screen.rows(Screen.list(main)));
        // On this device's detail page, the bottom menu stays invisible.
        assertEquals(View.INVISIBLE, Screen.content(main).getView().findViewById(R.id.bottom_menu).getVisibility());

        Screen.click(main.findViewById(R.id.btn_left));
        assertEquals("POS管理", Screen.title(main));
        Screen.click(main.findViewById(R.id.btn_plus));
        // Back on the list, the plus button starts the scanner with type pos, just as the register
        // flow does.
        assertEquals("pos", Screen.started(main, CaptureActivity.class).getStringExtra("type"));
    }

    @Test
    public void detailDisablesAndDeletesDevicesThenAddsOneAndTheListFollows() {
        MainActivity main = openPosList();
        Screen.tapRow(Screen.list(main), "100001001");
        assertTrue(Screen.rows(Screen.list(main)).contains("注册版本好味POS 2.1.0"));
        Button stop = Screen.content(main).getView().findViewById(R.id.btn_stop);
        assertEquals("停用设备", stop.getText().toString());
        Screen.click(stop);
        assertTrue(waitFor(() -> "状态修改成功".equals(dialogText()), 10));
        // After the status change, the button swaps its label and the detail row shows the new
        // status without the page being reopened.
        assertEquals("启用设备", stop.getText().toString());
        assertTrue(Screen.rows(Screen.list(main)).contains("状态停用"));
        // Dismisses the success message before moving on, so later dialogText checks don't see it.
        Screen.okDialog();
        Screen.click(main.findViewById(R.id.btn_left));
        pullToRefresh(main, "100001001" + BRANCH + "停用");

        Screen.tapRow(Screen.list(main), "100001001");
        Screen.click(Screen.content(main).getView().findViewById(R.id.btn_delete));
        assertTrue(waitFor(() -> "删除成功".equals(dialogText()), 10));
        Screen.okDialog();
        // Deleting returns straight to the list, which then loses the deleted device, so three
        // rows become two.
        assertTrue(Screen.content(main) instanceof PosManagerFragment);
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).equals(List.of("100001002" + BRANCH + "停用", "100001003" + BRANCH + "正常")), 10));

        Screen.click(main.findViewById(R.id.btn_plus));
        assertEquals("确认新增POS?", dialogText());
        Screen.okDialog();
        // The new code comes after 100001003.
        assertTrue(waitFor(() -> "创建POS成功,POS号:100001004".equals(dialogText()), 10));
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).contains("100001004" + BRANCH + "正常"), 10));
        // The two remaining devices plus the new one make three rows again.
        assertEquals(3, Screen.rows(Screen.list(main)).size());
    }
}

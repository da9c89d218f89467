/*
 * Walks the bottom tabs after signing in. For each tab it checks the title, the number of rows its
 * list shows, and that tapping one named row starts the expected activity.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.Activity.GrossProfitReportActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.PurchasePageActivity;
import sytadex.android.app.Activity.VipList;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Takes the next started activity off Robolectric's queue, so each call consumes one start;
     * with none started it throws a NullPointerException.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTabShowsItsTitleAndPermittedRowsThatStartTheirScreens() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        // The home tab's title is the tenant's branch name, not a tab name.
        assertEquals("好味餐厅总店", Shell.title(main));

        Shell.tap(main, R.id.tab2);
        assertEquals("库存", Shell.title(main));
        // Row counts are what this account's privileges allow; PrivilegeAndBranchTypeTest shows
        // other accounts getting fewer or different rows.
        assertEquals(16, Shell.list(main).getAdapter().getCount());
        Shell.tapRow(Shell.list(main), "采购进货");
        assertEquals(PurchasePageActivity.class.getName(), started(main));

        Shell.tap(main, R.id.tab3);
        assertEquals("销售", Shell.title(main));
        assertEquals(9, Shell.list(main).getAdapter().getCount());
        Shell.tapRow(Shell.list(main), "点餐");
        assertEquals(CashActivity.class.getName(), started(main));

        Shell.tap(main, R.id.tab4);
        assertEquals("报表", Shell.title(main));
        assertEquals(14, Shell.list(main).getAdapter().getCount());
        Shell.tapRow(Shell.list(main), "商品毛利分析");
        assertEquals(GrossProfitReportActivity.class.getName(), started(main));

        Shell.tap(main, R.id.tab5);
        assertEquals("基础", Shell.title(main));
        assertEquals(20, Shell.list(main).getAdapter().getCount());
        Shell.tapRow(Shell.list(main), "会员档案");
        assertEquals(VipList.class.getName(), started(main));
    }
}

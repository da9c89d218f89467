/*
 * Checks the business overview report. It opens on today's totals; the search form then filters by
 * a day range and, optionally, a branch. The list shows turnover, order count and average per
 * order, followed by sales, refunds and discounts for each channel. The last search puts the end
 * day before the start day and expects an error dialog.
 */
package sytadex.android.app.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class BusinessProfileTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Fills the search form (start day at 00:00, end day at 23:59, optional branch) and searches. */
    private static void search(Activity main, int from, int to, String branch) {
        Report.searchIcon(main);
        Report.date(Report.row(Report.list(main), 0).findViewById(R.id.tv_content), Report.day(from));
        // Picking the date leaves a time dialog showing, so a null field sets that one.
        Report.time(null, 0, 0);
        Report.date(Report.row(Report.list(main), 1).findViewById(R.id.tv_content), Report.day(to));
        Report.time(null, 23, 59);
        if (branch != null) {
            // Row 2 opens a branch picker list, and the branch is then tapped by name.
            Report.click(main, 2, R.id.tv_content);
            Report.tap(Report.list(main), branch);
        }
        // Row 3 holds the search button.
        Report.click(main, 3, R.id.brn_next);
    }

    @Test
    public void searchShowsTurnoverBillsRefundsAndDiscountsPerChannelForTheRangeAndBranch() {
        MainActivity main = Report.open(R.id.tab4, "营业概况");
        // It opens on today's figures from the home page's reply.
        assertEquals("营业额:\n239.50|客单数:\n3|客单价:\n79.83", Report.rows(Report.list(main)).get(0));
        // Searches from two days back to one day back.
        search(main, 2, 1, null);
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).get(2).equals("销售金额|330.00|销售单数|4"), 10);
        // 330.00 / 4 = 82.50. An empty row separates the shop's block from the second channel's
        // block.
        assertEquals(Arrays.asList("营业额:\n330.00|客单数:\n4|客单价:\n82.50", "店铺营业状况", "销售金额|330.00|销售单数|4", "退货金额|16.00|退货单数|1",
                "优惠金额|9.00|优惠单数|2", "", "微餐厅营业状况", "销售金额|70.00|销售单数|1", "退货金额|0.00|退货单数|0", "优惠金额|0.00|优惠单数|0"),
                Report.rows(Report.list(main)).subList(0, 10));

        search(main, 2, 1, "好味餐厅西湖店");
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).get(2).equals("销售金额|100.00|销售单数|1"), 10);
        assertEquals("营业额:\n100.00|客单数:\n1|客单价:\n100.00", Report.rows(Report.list(main)).get(0));

        search(main, 1, 2, null);
        assertEquals("操作失败,原因:结束时间不能早于开始时间", Report.dialog());
    }
}

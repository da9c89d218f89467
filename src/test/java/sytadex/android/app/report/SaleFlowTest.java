/*
 * Robolectric tests of the 交易流水 (sales flow) report. Each test opens the report tab, fills the
 * search form through range, submits it, and compares the list rows as "|"-joined texts. The first
 * test filters by cashier and opens one bill to check its lines, totals and payment. The second
 * test filters by type and by bill number, then checks that an inverted range is refused with a
 * dialog. Day 2 is the earlier day here, since range(main, 1, 2) is the refused order.
 */
package sytadex.android.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.SaleDetailBillShowFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class SaleFlowTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from AppTestSupport.reset whatever an
        // earlier test changed.
        AppTestSupport.reset();
    }

    /** Opens the search form and sets its range: start day at 00:00, end day at 23:59. */
    private static void range(Activity main, int from, int to) {
        Report.searchIcon(main);
        // Row 0 holds the start and row 1 the end. In each row content1btn takes the date and
        // content2btn the time, so 00:00 to 23:59 covers both whole days.
        Report.date(Report.row(Report.list(main), 0).findViewById(R.id.content1btn), Report.day(from));
        Report.time(Report.row(Report.list(main), 0).findViewById(R.id.content2btn), 0, 0);
        Report.date(Report.row(Report.list(main), 1).findViewById(R.id.content1btn), Report.day(to));
        Report.time(Report.row(Report.list(main), 1).findViewById(R.id.content2btn), 23, 59);
    }

    @Test
    public void flowListsBillsOfACashierAndARowOpensTheBillWithLinesTotalsAndPayments() {
        MainActivity main = Report.open(R.id.tab3, "交易流水");
        range(main, 2, 1);
        // Clicking tv_content in form row 2 shows a list, from which 李收银 is tapped as the cashier
        // filter.
        Report.click(main, 2, R.id.tv_content);
        Report.tap(Report.list(main), "李收银");
        Report.click(main, 5, R.id.brn_next);
        // Rows read bill number|amount|time|cashier, with the day(1) bill listed before the two
        // day(2) bills.
        assertEquals(Arrays.asList("XS000005|￥176.50|" + Report.day(1) + " 19:20:15|李收银", "XS000013|￥70.00|" + Report.day(2) + " 12:10:00|李收银",
                "XS000012|￥33.00|" + Report.day(2) + " 11:50:00|李收银"), Report.waitRows(main, 3));

        Report.tap(Report.list(main), "XS000005");
        assertTrue(Report.content(main) instanceof SaleDetailBillShowFragment);
        // The bill text fills in after the screen opens, so the test waits for it to be non-empty
        // before reading it.
        AppTestSupport.waitFor(() -> Report.<TextView>view(main, R.id.tv_content).getText().length() > 0, 10);
        String bill = Report.<TextView>view(main, R.id.tv_content).getText().toString();
        assertTrue(bill, bill.contains("账单号：XS000005") && bill.contains("收银员：李收银"));
        // The (?s) flag lets . span newlines. Each bill line is name, quantity, price and amount:
        // for example 6.00 beers at 8.00 make 48.00.
        assertTrue(bill, bill.matches("(?s).*白切鸡 +1\\.00 +48\\.00 +48\\.00\n麻辣小龙虾 +1\\.00 +88\\.00 +88\\.00\n啤酒 +6\\.00 +8\\.00 +48\\.00\n.*"));
        // 48.00 + 88.00 + 48.00 = 184.00, less the 7.50 discount, gives the 176.50 due, received
        // and paid in cash.
        assertTrue(bill, bill.matches("(?s).*折扣金额:7\\.50 +应收金额: *176\\.50.*赠送金额:0\\.00 +实收金额: *176\\.50.*现金 +176\\.50\n.*"));
    }

    @Test
    public void refundTypeAndBillNumberFilterTheFlowAndAnInvertedRangeIsRefused() {
        MainActivity main = Report.open(R.id.tab3, "交易流水");
        range(main, 2, 1);
        // Picking spinner index 1 in form row 3 narrows the flow to the single TK refund bill.
        Report.select(Report.row(Report.list(main), 3).findViewById(R.id.spinner), 1);
        Report.click(main, 5, R.id.brn_next);
        assertEquals(Arrays.asList("TK000010|￥16.00|" + Report.day(1) + " 19:45:00|李收银"), Report.waitRows(main, 1));

        range(main, 2, 1);
        ((EditText) Report.row(Report.list(main), 4).findViewById(R.id.contentET)).setText("XS000004");
        Report.click(main, 5, R.id.brn_next);
        // The wait also requires an XS prefix, because the earlier one-row TK result would
        // otherwise satisfy a bare size check.
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).size() == 1 && Report.rows(Report.list(main)).get(0).startsWith("XS"), 10);
        assertEquals(Arrays.asList("XS000004|￥64.00|" + Report.day(1) + " 12:05:47|王好味"), Report.rows(Report.list(main)));

        range(main, 1, 2);
        Report.click(main, 5, R.id.brn_next);
        // Start day 1 and end day 2 are in the wrong order, so the search is refused with this
        // message instead of listing rows.
        assertEquals("操作失败,原因:结束时间不能早于开始时间", Report.dialog());
    }
}

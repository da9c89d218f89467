/*
 * Checks the cashier reconciliation report, which lists the amount taken per payment method for
 * all cashiers or for one. Here each form row has separate date and time buttons, and the search
 * button is in row 4. The searches cover all cashiers, one cashier, a range with payment kinds the
 * app has no name for, and an empty range.
 */
package sytadex.android.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class CashierReconciliationTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Searches the days from .. to (00:00 to 23:59), for the cashier named when not null. */
    private static void search(Activity main, int from, int to, String cashier) {
        Report.searchIcon(main);
        // content1btn opens the date dialog and content2btn opens the time dialog, so each one is
        // set separately.
        Report.date(Report.row(Report.list(main), 0).findViewById(R.id.content1btn), Report.day(from));
        Report.time(Report.row(Report.list(main), 0).findViewById(R.id.content2btn), 0, 0);
        Report.date(Report.row(Report.list(main), 1).findViewById(R.id.content1btn), Report.day(to));
        Report.time(Report.row(Report.list(main), 1).findViewById(R.id.content2btn), 23, 59);
        if (cashier != null) {
            Report.click(main, 2, R.id.tv_content);
            Report.tap(Report.list(main), cashier);
        }
        Report.click(main, 4, R.id.brn_next);
    }

    @Test
    public void totalsPerPaymentMethodForAllCashiersOrOneNetOfRefunds() {
        MainActivity main = Report.open(R.id.tab3, "收款员对账");
        search(main, 2, 1, null);
        // waitRows waits for the given count. The first row names the cashier filter, and each
        // later row is one payment method with its total.
        assertEquals(Arrays.asList("收款员|全部收款员", "现金|￥280.0", "会员储值|￥34.0", "其他|￥70.0"), Report.waitRows(main, 4));

        search(main, 2, 1, "王好味");
        // For this cashier, no other-payments row appears, leaving three rows.
        assertEquals(Arrays.asList("收款员|王好味", "现金|￥86.5", "会员储值|￥34.0"), Report.waitRows(main, 3));

        // WeChat and paid orders, which the app has no names for, make one 其他 row.
        search(main, 1, 0, null);
        assertTrue(AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).stream().anyMatch(r -> r.startsWith("其他")), 10));
        // The count shows that all unnamed kinds merge into one row rather than one row each.
        assertEquals(1, Report.rows(Report.list(main)).stream().filter(r -> r.startsWith("其他")).count());

        // The days 15 to 14 back hold no sales, so only the no-data row is shown.
        search(main, 15, 14, null);
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).get(0).endsWith("无数据"), 10);
        assertEquals(Arrays.asList("收款员|无数据"), Report.rows(Report.list(main)));
    }
}

/*
 * Robolectric tests of the 销售趋势 (sales trend) report, whose rows are period|amount|count|amount
 * per count. The screen loads a first list when opened. search sets whole-day dates and submits
 * with row 3's brn_next. The hour and month buttons regroup the same range. The footer totals
 * follow the range, not the grouping. A search that finds nothing shows the last-page dialog and
 * empties the list.
 */
package sytadex.android.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class SalesTrendTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Searches the days from .. to (whole days). */
    private static void search(Activity main, int from, int to) {
        Report.searchIcon(main);
        Report.date(Report.row(Report.list(main), 0).findViewById(R.id.content1btn), Report.day(from));
        Report.date(Report.row(Report.list(main), 1).findViewById(R.id.content1btn), Report.day(to));
        Report.click(main, 3, R.id.brn_next);
    }

    private static String totals(Activity main) {
        // Joins the three footer totals, which the asserts show as amount, count and amount
        // divided by count.
        return ((TextView) Report.view(main, R.id.tv_total_amount)).getText() + "|" + ((TextView) Report.view(main, R.id.tv_total_kds)).getText()
                + "|" + ((TextView) Report.view(main, R.id.tv_total_kdj)).getText();
    }

    @Test
    public void trendByDayHourAndMonthWithTotalsPagedOnPullUp() {
        MainActivity main = Report.open(R.id.tab4, "销售趋势");
        // No search has run yet; the rows come from the screen's own first load.
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).size() >= 6, 10);
        List<String> week = Report.rows(Report.list(main));
        // Each day's last column is amount over count: 159.50 / 3 = 53.17.
        assertEquals(Arrays.asList(Report.day(6) + "|￥28.00|1|￥28.00", Report.day(5) + "|￥42.00|1|￥42.00", Report.day(4) + "|￥30.00|1|￥30.00",
                Report.day(3) + "|￥98.00|1|￥98.00", Report.day(2) + "|￥159.50|3|￥53.17", Report.day(1) + "|￥224.50|2|￥112.25"), week.subList(0, 6));

        search(main, 2, 1);
        assertEquals(Arrays.asList(Report.day(2) + "|￥159.50|3|￥53.17", Report.day(1) + "|￥224.50|2|￥112.25"), Report.waitRows(main, 2));
        // 159.50 + 224.50 = 384.0 over 5 counts gives 76.8.
        assertEquals("￥384.0|5.0|￥76.8", totals(main));
        Report.click(main.findViewById(R.id.btn_hour));
        // Hour rows split each day, and they add back up: 89.50 + 70.00 = 159.50 for day 2.
        assertEquals(Arrays.asList(Report.day(2) + " 11:00|￥89.50|2|￥44.75", Report.day(2) + " 12:00|￥70.00|1|￥70.00",
                Report.day(1) + " 12:00|￥64.00|1|￥64.00", Report.day(1) + " 19:00|￥160.50|1|￥160.50"), Report.waitRows(main, 4));
        Report.click(main.findViewById(R.id.btn_mouth));
        // Month rows are recognised by a seven-character period label, the length of the prefix of
        // day(1) compared below.
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).stream().anyMatch(r -> r.indexOf('|') == 7), 10);
        assertEquals(Report.day(1).toString().substring(0, 7), Report.rows(Report.list(main)).get(Report.rows(Report.list(main)).size() - 1).substring(0, 7));
        // The totals stay the same across groupings because the range has not changed.
        assertEquals("￥384.0|5.0|￥76.8", totals(main));

        search(main, 20, 1);
        // The nine day rows must be in place before switching to hours, so the regrouping works on
        // the new range.
        Report.waitRows(main, 9);
        Report.click(main.findViewById(R.id.btn_hour));
        assertEquals(Report.day(20) + " 12:00|￥152.00|1|￥152.00", Report.waitRows(main, 10).get(0));
        Report.pullUp(main);
        assertEquals(Report.day(1) + " 19:00|￥160.50|1|￥160.50", Report.waitRows(main, 11).get(10));
        // 1010.0 over 12 counts is printed at float precision as ￥84.166664.
        assertEquals("￥1010.0|12.0|￥84.166664", totals(main));
    }

    @Test
    public void searchWithNothingFoundSaysItIsTheLastPage() {
        MainActivity main = Report.open(R.id.tab4, "销售趋势");
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).size() >= 6, 10);
        // Days 15 to 14 hold no sales.
        search(main, 15, 14);
        assertEquals("已经是最后一页了", Report.dialog());
        assertTrue(Report.rows(Report.list(main)).isEmpty());
    }
}

/*
 * Robolectric tests of the 销售汇总 (sales summary) report. The report lists goods, or first-level
 * categories, with count, amount and share of the range total. Each test sets the range through
 * range, submits with row 5's brn_next, and reads rows and the three footer totals. The first test
 * checks the ordering, the shares, the category view and paging on pull-up. The second test checks
 * the filters by typed name plus category, and by a scanned code.
 */
package sytadex.android.app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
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
public class SalesSummaryTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Opens the search form and sets its range: start day at 00:00, end day at 23:59. */
    private static void range(Activity main, int from, int to) {
        Report.searchIcon(main);
        // Here each form row has a single tv_content and Report.time gets no view, unlike the flow
        // report with its separate date and time buttons.
        Report.date(Report.row(Report.list(main), 0).findViewById(R.id.tv_content), Report.day(from));
        Report.time(null, 0, 0);
        Report.date(Report.row(Report.list(main), 1).findViewById(R.id.tv_content), Report.day(to));
        Report.time(null, 23, 59);
    }

    private static String totals(Activity main) {
        // Joins the footer count, amount and percentage into one string so a single assert can
        // check all three.
        return ((TextView) Report.view(main, R.id.tv_total_count)).getText() + "|" + ((TextView) Report.view(main, R.id.tv_total_amount)).getText()
                + "|" + ((TextView) Report.view(main, R.id.tv_total_percent)).getText();
    }

    @Test
    public void rangeShowsGoodsAndFirstLevelCategoriesWithCountsAmountsAndSharesPagedOnPullUp() {
        MainActivity main = Report.open(R.id.tab4, "销售汇总");
        range(main, 2, 1);
        Report.click(main, 5, R.id.brn_next);
        List<String> goods = Report.waitRows(main, 10);
        // Goods are ordered by amount, highest first, and each share is amount over the range
        // total: 88.00 / 393 = 22.39%.
        assertEquals(Arrays.asList("麻辣小龙虾|1|88.00|22.39%", "宫保鸡丁|3|84.00|21.37%", "扬州炒饭|3|54.00|13.74%", "白切鸡|1|48.00|12.21%", "夫妻肺片|1|32.00|8.14%",
                "啤酒|4|32.00|8.14%", "鱼香肉丝|1|26.00|6.62%", "鲜榨橙汁|1|16.00|4.07%", "米饭|4|8.00|2.04%", "可乐|1|5.00|1.27%"), goods);
        // The counts sum to 20 (1+3+3+1+1+4+1+1+4+1) and the amounts sum to 393.00, which is the
        // 100% base.
        assertEquals("20.0|￥393.0|100%", totals(main));

        // btn_cat regroups the same range by first-level category: 246 + 62 + 53 + 32 = 393 again.
        Report.click(main.findViewById(R.id.btn_cat));
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).get(0).startsWith("热菜"), 10);
        assertEquals(Arrays.asList("热菜|6|246.00|62.60%", "主食|7|62.00|15.78%", "酒水|6|53.00|13.49%", "凉菜|1|32.00|8.14%"), Report.rows(Report.list(main)));
        Report.pullUp(main);
        // The wait looks for a change that must not happen: the four categories fit on one page,
        // so pulling up adds nothing.
        AppTestSupport.waitFor(() -> Report.rows(Report.list(main)).size() != 4, 3);
        assertEquals(4, Report.rows(Report.list(main)).size());

        // Days 20 to 1 yield more than the ten goods of a first page, so pulling up is needed to
        // load the rest.
        range(main, 20, 1);
        Report.click(main, 5, R.id.brn_next);
        assertEquals("麻辣小龙虾|3|264.00|25.91%", Report.waitRows(main, 10).get(0));
        Report.pullUp(main);
        // After the pull-up rows 10 to 12 are present, with shares over the larger total: 16.00 /
        // 1019 = 1.57%.
        assertEquals(Arrays.asList("鲜榨橙汁|1|16.00|1.57%", "可乐|3|15.00|1.47%", "拍黄瓜|1|12.00|1.18%"), Report.waitRows(main, 13).subList(10, 13));
        assertEquals("50.0|￥1019.0|100%", totals(main));
    }

    @Test
    public void typedNameWithCategoryOrScannedGoodsFilterTheSummary() throws Exception {
        MainActivity main = Report.open(R.id.tab4, "销售汇总");
        range(main, 2, 1);
        ((EditText) Report.row(Report.list(main), 2).findViewById(R.id.contentET)).setText("鸡");
        // Row 3's tv_content opens the category list, so the typed 鸡 is combined with category 热菜.
        Report.click(main, 3, R.id.tv_content);
        Report.tap(Report.list(main), "热菜");
        Report.click(main, 5, R.id.brn_next);
        // Shares are taken over the filtered total only: 84 / (84 + 48) = 63.64%.
        assertEquals(Arrays.asList("宫保鸡丁|3|84.00|63.64%", "白切鸡|1|48.00|36.36%"), Report.waitRows(main, 2));

        range(main, 2, 1);
        Report.click(main, 2, R.id.btn_cam);
        // btn_cam in row 2 starts a scanner activity, and the scanned code is fed back through the
        // intent it started.
        AppTestSupport.scan(shadowOf(main).getNextStartedActivity(), "6900000000017");
        // The scan fills the name field with 可乐, so the submit waits until that text is in place.
        AppTestSupport.waitFor(() -> "可乐".equals(((EditText) Report.row(Report.list(main), 2).findViewById(R.id.contentET)).getText().toString()), 10);
        Report.click(main, 5, R.id.brn_next);
        assertEquals(Arrays.asList("可乐|1|5.00|100.00%"), Report.waitRows(main, 1));
    }
}

/*
 * Robolectric tests of the table side of 点餐. The first test checks the area spinner filter on the
 * table grid, today's unpaid orders of a table with their lines, and the back-key path from order
 * detail to table to table list to a finishing activity. The second test adds a dish to an open
 * order and checks that it is stored on that same order.
 */
package sytadex.android.app.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.CashFragment;
import sytadex.android.app.Fragment.CashHaveOrderInfoDetailFragment;
import sytadex.android.app.Fragment.CashSubmitFragment;
import sytadex.android.app.Fragment.TableFragment;
import sytadex.android.app.Fragment.TableListFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void areaSpinnerFiltersTablesAndATableShowsTodaysUnpaidOrdersWithTheirLines() {
        CashActivity a = Cash.open();
        // Grid rows read table name|seats.
        assertEquals(Arrays.asList("大厅1号|4人", "大厅2号|2人", "牡丹厅|10人"), Cash.rows(a, R.id.gridview_table));
        Spinner areas = Cash.view(a, R.id.spinner2);
        assertEquals(Arrays.asList("全部区域", "大厅", "包间"), Cash.rows(a, R.id.spinner2));
        // Index 2 is 包间, which holds only 牡丹厅; index 1, 大厅, keeps the two hall tables.
        areas.setSelection(2);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.gridview_table).size() == 1, 2);
        assertEquals(Arrays.asList("牡丹厅|10人"), Cash.rows(a, R.id.gridview_table));
        areas.setSelection(1);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.gridview_table).size() == 2, 2);
        Cash.tap(a, R.id.gridview_table, "大厅1号");

        Cash.waitFor(a, TableFragment.class);
        assertEquals("桌号：大厅1号", Cash.text(a, R.id.textView_table));
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.listView5).size() > 0, 10);
        // Order rows start with today's local date as MM-dd, then headcount and total.
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        // The total 49.0 is 25.0 for 宫保鸡丁 plus 24.0 for two 拍黄瓜.
        assertEquals(Arrays.asList(today + " 00:00|3|¥ 49.0"), Cash.rows(a, R.id.listView5));

        Cash.tap(a, R.id.listView5, today);
        Cash.waitFor(a, CashHaveOrderInfoDetailFragment.class);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.listView).size() > 0, 10);
        assertEquals(Arrays.asList("宫保鸡丁|x1.0|¥ 25.0|口味：|微辣,", "拍黄瓜|x2.0|¥ 24.0"), Cash.rows(a, R.id.listView));

        // Each back key steps up one screen: detail, then table, then the table list, and a third
        // press finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Cash.waitFor(a, TableFragment.class);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Cash.waitFor(a, TableListFragment.class);
        assertEquals(3, Cash.rows(a, R.id.gridview_table).size());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void dishesAddedToAnOpenOrderAreStoredOnThatOrder() {
        CashActivity a = Cash.open();
        Cash.tap(a, R.id.gridview_table, "大厅1号");
        Cash.waitFor(a, TableFragment.class);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.listView5).size() > 0, 10);
        // The empty prefix matches the first row, since every string starts with "".
        Cash.tap(a, R.id.listView5, "");
        Cash.waitFor(a, CashHaveOrderInfoDetailFragment.class);
        Cash.click(Cash.view(a, R.id.button_add_order));
        Cash.waitFor(a, CashFragment.class);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.listView7).size() > 0, 20);
        // When adding to an existing order, imageView25 is disabled.
        assertFalse(Cash.view(a, R.id.imageView25).isEnabled());
        Cash.tapIn(a, R.id.listView7, "可乐", R.id.imageButton11);
        Cash.click(Cash.view(a, R.id.button9));
        Cash.waitFor(a, CashSubmitFragment.class);
        // The whole-order remark field shows this notice when adding dishes to an open order.
        assertEquals("加菜时不可整单备注", Cash.text(a, R.id.editText4));
        Cash.click(Cash.view(a, R.id.button10));
        Cash.click(Cash.dialogWith(R.id.button11).findViewById(R.id.button11));
        Intent next = AppTestSupport.waitForStart(a, 10);
        assertEquals("加菜成功", ShadowToast.getTextOfLatestToast());
        // The 可乐 line is appended to the same order, and its row ends with the unchanged headcount
        // 3 and 49 + 5 = 54.
        assertEquals(Arrays.asList("宫保鸡丁|x1.0|¥ 25.0|口味：|微辣,", "拍黄瓜|x2.0|¥ 24.0", "可乐|x1.0|¥ 5.0"), Cash.orderLines(next, "大厅1号", "|3|¥ 54.0"));
    }
}

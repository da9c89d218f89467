/*
 * Robolectric tests of ordering at a table in 点餐, driven through the Cash helpers. The first test
 * sets the headcount, fills the cart from the dish list and the cart popup, submits with a remark,
 * and checks the toast. It then reopens 点餐 with the intent started by the submit, to check the
 * table and the stored order. The second test checks that an empty cart is not submitted, that
 * search works by name and by code, and that a failing submit keeps the user on the submit screen.
 */
package sytadex.android.app.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.CashFragment;
import sytadex.android.app.Fragment.CashSubmitFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void dishesCountedInTheCartAreSubmittedAsANewOrderOfTheTable() {
        CashActivity a = Cash.open();
        Dialog people = Cash.startOrder(a, "大厅2号");
        // The headcount dialog starts at 2, and each imageButton9 tap raises it by one, giving the
        // 4 read back afterwards.
        assertEquals("2", ((TextView) people.findViewById(R.id.textView44)).getText().toString());
        Cash.click(people.findViewById(R.id.imageButton9));
        Cash.click(people.findViewById(R.id.imageButton9));
        people.dismiss();
        Cash.idle();
        assertEquals("4", Cash.text(a, R.id.textView_num));
        assertEquals(Arrays.asList("凉菜", "主食", "酒水", "川菜", "粤菜"), Cash.rows(a, R.id.listView6));

        Cash.tap(a, R.id.listView6, "酒水");
        ListView dishes = Cash.view(a, R.id.listView7);
        // Tapping 酒水 scrolls the dish list until its first visible row is position 6, the 酒水
        // header row.
        AppTestSupport.waitFor(() -> dishes.getFirstVisiblePosition() == 6, 2);
        assertEquals("酒水", Cash.text(dishes.getChildAt(0)));

        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.imageButton11);
        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.imageButton11);
        for (int i = 0; i < 3; i++) {
            Cash.tapIn(a, R.id.listView7, "米饭", R.id.imageButton11);
        }
        // imageButton11 adds one and imageButton10 removes one, so the cart holds 2 宫保鸡丁 and 2 米饭:
        // 2 × 25 + 2 × 2 = 54.
        Cash.tapIn(a, R.id.listView7, "米饭", R.id.imageButton10);
        assertEquals("4", Cash.text(a, R.id.textView40));
        assertEquals("¥ 54.0", Cash.text(a, R.id.textView41));
        assertTrue(Cash.rows(a, R.id.listView7).contains("宫保鸡丁|口味|¥ 25.00|2.0"));

        // relative_13 opens the cart popup, the latest popup window the application shadow
        // recorded.
        Cash.click(Cash.view(a, R.id.relative_13));
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = cart.getContentView().findViewById(R.id.listView8);
        assertEquals("¥ 54.0", ((TextView) cart.getContentView().findViewById(R.id.textView49)).getText().toString());
        // imageButton13 on the 米饭 cart line adds one more, so 54 + 2 = 56.
        Cash.click(Cash.row(lines, "米饭").findViewById(R.id.imageButton13));
        assertEquals("¥ 56.0", Cash.text(a, R.id.textView41));
        cart.dismiss();

        Cash.click(Cash.view(a, R.id.button9));
        Cash.waitFor(a, CashSubmitFragment.class);
        assertEquals(Arrays.asList("宫保鸡丁|x2.0|¥ 50.0", "米饭|x3.0|¥ 6.0"), Cash.rows(a, R.id.listView_have_goods));
        assertEquals("¥ 56.00", Cash.text(a, R.id.textView60));
        ((EditText) Cash.view(a, R.id.editText4)).setText("靠窗");
        Cash.click(Cash.view(a, R.id.button10));
        // Pressing button10 shows a confirmation dialog that names the table; its button11 sends
        // the order.
        Dialog sure = Cash.dialogWith(R.id.button11);
        assertEquals("大厅2号", ((TextView) sure.findViewById(R.id.textView75)).getText().toString());
        Cash.click(sure.findViewById(R.id.button11));
        // On success the activity starts the next screen and finishes, and the started intent is
        // kept to reopen 点餐.
        Intent next = AppTestSupport.waitForStart(a, 10);
        assertEquals("落单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The table keeps its own seats; the headcount is the order's.
        CashActivity tables = Robolectric.buildActivity(CashActivity.class, next).setup().get();
        AppTestSupport.waitFor(() -> Cash.rows(tables, R.id.gridview_table).size() > 0, 10);
        // The grid still shows the table's own 2 seats after an order for 4.
        assertTrue(Cash.rows(tables, R.id.gridview_table).contains("大厅2号|2人"));

        // The new order row ends with headcount 4 and total ¥ 56.0, and its lines match the ones
        // submitted.
        assertEquals(Arrays.asList("宫保鸡丁|x2.0|¥ 50.0", "米饭|x3.0|¥ 6.0"), Cash.orderLines(next, "大厅2号", "|4|¥ 56.0"));
    }

    @Test
    public void searchFindsDishesByNameOrCodeAndEmptyOrRefusedOrdersAreNotStored() {
        CashActivity a = Cash.open();
        Cash.startOrder(a, "大厅1号").dismiss();
        // With nothing in the cart, submitting only shows a toast, and CashFragment stays on top.
        Cash.click(Cash.view(a, R.id.button9));
        assertEquals("当前尚未添加菜品...", ShadowToast.getTextOfLatestToast());
        assertTrue(Cash.top(a) instanceof CashFragment);

        // textView42 is the search box, and imageButton7 runs the search.
        EditText box = Cash.view(a, R.id.textView42);
        box.setText("鸡");
        Cash.click(Cash.view(a, R.id.imageButton7));
        ListView found = Cash.view(a, R.id.listView_search);
        View first = Cash.row(found, "宫保鸡丁");
        // This call only checks that a 白切鸡 row exists, since row throws when none matches.
        Cash.row(found, "白切鸡");
        // The plus and minus taps act on a row view built straight from the adapter; they take the
        // count to 1.0 and back, so the cart stays empty.
        first.findViewById(R.id.imageButton11).performClick();
        assertEquals("1.0", ((TextView) first.findViewById(R.id.textView46)).getText().toString());
        first.findViewById(R.id.imageButton10).performClick();
        box.setText("炒");
        Cash.click(Cash.view(a, R.id.imageButton7));
        assertEquals(Arrays.asList("扬州炒饭|口味|¥ 18.00"), Cash.rows(a, R.id.listView_search));
        Cash.tapIn(a, R.id.listView_search, "扬州炒饭", R.id.imageButton11);
        assertEquals("¥ 18.0", Cash.text(a, R.id.textView41));
        // A goods code finds its dish just as a name does.
        box.setText("6900000000024");
        Cash.click(Cash.view(a, R.id.imageButton7));
        assertEquals(Arrays.asList("啤酒|口味|¥ 8.00"), Cash.rows(a, R.id.listView_search));
        box.setText("酸辣粉");
        Cash.click(Cash.view(a, R.id.imageButton7));
        // A search with no match shows the relative_tishi hint.
        assertEquals(View.VISIBLE, Cash.view(a, R.id.relative_tishi).getVisibility());
        box.setText("");
        // Clearing the box brings back the full dish list, where the 扬州炒饭 added from the search is
        // still counted.
        assertEquals(View.VISIBLE, Cash.view(a, R.id.relative_list).getVisibility());
        assertTrue(Cash.rows(a, R.id.listView7).contains("扬州炒饭|口味|¥ 18.00|1.0"));

        // With table record 6101 removed from the backend, the confirmed submit ends in 落单失败.
        AppTestSupport.backend().rows("tables").remove(AppTestSupport.backend().byId("tables", "6101"));
        Cash.click(Cash.view(a, R.id.button9));
        Cash.waitFor(a, CashSubmitFragment.class);
        Cash.click(Cash.view(a, R.id.button10));
        Cash.click(Cash.dialogWith(R.id.button11).findViewById(R.id.button11));
        assertTrue(AppTestSupport.waitFor(() -> "落单失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        // After the failure the submit button can be pressed again and the screen stays on
        // CashSubmitFragment.
        assertTrue(Cash.view(a, R.id.button10).isClickable());
        assertTrue(Cash.top(a) instanceof CashSubmitFragment);
    }
}

/*
 * Robolectric tests of dish tastes and of member pricing in 点餐. The first test picks a taste and a
 * remark on CashSpecFragment and follows them into the cart line, the submit screen and the stored
 * order. The second test looks up members in the drawer beside the dish list by phone, by member
 * code and by scan. It checks that picking a member reprices the cart, and that picking the same
 * member again changes nothing.
 */
package sytadex.android.app.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.CashFragment;
import sytadex.android.app.Fragment.CashSpecFragment;
import sytadex.android.app.Fragment.CashSubmitFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class TasteAndMemberTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void chosenTastesAndRemarkReachTheCartLineAndTheStoredOrder() {
        CashActivity a = Cash.open();
        Cash.startOrder(a, "大厅1号").dismiss();
        // One 宫保鸡丁 is added first; button3 on the same row then opens its taste screen.
        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.imageButton11);
        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.button3);
        Cash.waitFor(a, CashSpecFragment.class);
        AppTestSupport.waitFor(() -> Cash.rows(a, R.id.gridview).size() > 0, 10);
        assertEquals(Arrays.asList("微辣", "中辣", "特辣", "少冰", "去冰"), Cash.rows(a, R.id.gridview));
        Cash.tap(a, R.id.gridview, "中辣");
        ((EditText) Cash.view(a, R.id.textView58)).setText("不要花生");
        // imageButton6 on the taste screen leads back to CashFragment with the choices applied.
        Cash.click(Cash.view(a, R.id.imageButton6));
        Cash.waitFor(a, CashFragment.class);
        // The chosen taste and the remark are appended to the line, each followed by a comma.
        assertTrue(Cash.rows(a, R.id.listView7).contains("宫保鸡丁|口味|¥ 25.00|1.0|中辣,不要花生,"));

        Cash.click(Cash.view(a, R.id.button9));
        Cash.waitFor(a, CashSubmitFragment.class);
        assertEquals(Arrays.asList("宫保鸡丁|x1.0|¥ 25.0|口味：|中辣,不要花生,"), Cash.rows(a, R.id.listView_have_goods));
        Cash.click(Cash.view(a, R.id.button10));
        Cash.click(Cash.dialogWith(R.id.button11).findViewById(R.id.button11));
        assertEquals(Arrays.asList("宫保鸡丁|x1.0|¥ 25.0|口味：|中辣,不要花生,"), Cash.orderLines(AppTestSupport.waitForStart(a, 10), "大厅1号", "|¥ 25.0"));
    }

    @Test
    public void aMemberFoundByPhoneCodeOrScanRepricesTheCartByTypeWithoutDiscountingTwice() throws Exception {
        CashActivity a = Cash.open();
        Cash.startOrder(a, "大厅1号").dismiss();
        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.imageButton11);
        Cash.tapIn(a, R.id.listView7, "宫保鸡丁", R.id.imageButton11);
        // Two 宫保鸡丁 at list price 25 make 50.0 before any member is chosen.
        assertEquals("¥ 50.0", Cash.text(a, R.id.textView41));

        ListView members = a.findViewById(R.id.listView9);
        // The member list's parent is the drawer that holds the search box, the scan button and
        // the no-result hint.
        ViewGroup drawer = (ViewGroup) members.getParent();
        find(a, drawer, "13999999999", null);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.relative_tishi).getVisibility());
        find(a, drawer, "13900000001", "张金卡");
        assertEquals(Arrays.asList("张金卡|13900000001"), Cash.rows(members));
        Cash.tap(members, "张金卡");
        // 张金卡 brings the dish to 23 each, so 2 × 23 = 46.
        AppTestSupport.waitFor(() -> "¥ 46.0".equals(Cash.text(a, R.id.textView41)), 10);
        assertTrue(Cash.rows(a, R.id.listView7).contains("宫保鸡丁|口味|¥ 23.00|2.0"));

        find(a, drawer, "V00002", "刘折扣");
        Cash.tap(members, "刘折扣");
        // Switching to 刘折扣 reprices to 22 each, giving 44 from the same two dishes.
        AppTestSupport.waitFor(() -> "¥ 44.0".equals(Cash.text(a, R.id.textView41)), 10);
        Cash.click(Cash.view(a, R.id.imageButton6));
        Cash.tap(members, "刘折扣");
        // The condition is never true, so this only lets two units of waiting pass for any late
        // repricing to show.
        AppTestSupport.waitFor(() -> false, 2);
        // Picking 刘折扣 again leaves 44.0; the price is not reduced a second time.
        assertEquals("¥ 44.0", Cash.text(a, R.id.textView41));
        assertTrue(Cash.rows(a, R.id.listView7).contains("宫保鸡丁|口味|¥ 22.00|2.0"));

        Cash.click(Cash.view(a, R.id.imageButton6));
        Cash.click(drawer.findViewById(R.id.imageButton15));
        Intent scanner = shadowOf(a).getNextStartedActivity();
        // The drawer's scan button starts a scanner activity with type member.
        assertEquals("member", scanner.getStringExtra("type"));
        AppTestSupport.scan(scanner, "V00001");
        AppTestSupport.waitFor(() -> Cash.rows(members).toString().equals("[张金卡|13900000001]"), 10);
        // The scanned code is written into the search box and finds 张金卡.
        assertEquals("V00001", ((EditText) drawer.findViewById(R.id.textView42)).getText().toString());
        assertEquals(Arrays.asList("张金卡|13900000001"), Cash.rows(members));
    }

    /** Opens the member drawer, searches it for text and waits for the row starting with name (null: the no-result hint). */
    private static void find(CashActivity a, ViewGroup drawer, String text, String name) {
        // imageButton6 toggles the drawer, so it is clicked only while the drawer's parent is
        // hidden.
        if (((View) drawer.getParent()).getVisibility() != View.VISIBLE) {
            Cash.click(Cash.view(a, R.id.imageButton6));
        }
        ((EditText) drawer.findViewById(R.id.textView42)).setText(text);
        Cash.click(drawer.findViewById(R.id.imageButton7));
        ListView members = drawer.findViewById(R.id.listView9);
        // A null name waits for the no-result hint; otherwise it waits for exactly one visible row
        // that starts with name.
        AppTestSupport.waitFor(() -> name == null ? drawer.findViewById(R.id.relative_tishi).getVisibility() == View.VISIBLE
                : members.getVisibility() == View.VISIBLE && Cash.rows(members).size() == 1 && Cash.rows(members).get(0).startsWith(name), 10);
    }
}

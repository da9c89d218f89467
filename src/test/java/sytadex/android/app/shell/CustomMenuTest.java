/*
 * Drives the shortcut customisation screen end to end. setUp signs in, taps the add tile on the
 * home grid and builds the customisation activity from the intent that tap started, so both
 * activities exist side by side. tick clicks list rows and save presses the save button. When the
 * screen finishes, save hands its result back to the main activity by hand through receiveResult.
 * The tests then read the home grid through HomeShortcutGridTest's helpers.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.CustomMenuActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.PosManagerFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class CustomMenuTest {
    private MainActivity main;
    /**
     * The intent the add tile started; save gives it back to receiveResult so the main activity
     * can match the result to its request.
     */
    private Intent request;
    private CustomMenuActivity custom;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        main = AppTestSupport.loginAs("haowei", "haowei123");
        HomeShortcutGridTest.tile(main, "添 加").performClick();
        request = shadowOf(main).getNextStartedActivity();
        custom = Robolectric.buildActivity(CustomMenuActivity.class, request).setup().get();
    }

    private void tick(String row) {
        ListView list = custom.findViewById(R.id.listView_custom_menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row matches when the adapter item itself equals the string, and the first match
            // wins; a label absent from the list fails the test with an AssertionError.
            if (row.equals(list.getAdapter().getItem(i))) {
                // A fresh row view is built for the click, and position and id are both passed as
                // i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Saves; when the screen closes, its result goes back to the home grid. */
    private void save() {
        custom.findViewById(R.id.custom_menu_add).performClick();
        ShadowActivity shadow = shadowOf(custom);
        // A refused save, such as one with nothing selected, leaves the screen open, so no result
        // is delivered and the grid keeps its old tiles.
        if (custom.isFinishing()) {
            shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
            // Runs whatever the result handler posted to the main looper, so the grid is updated
            // before the tests read it.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tickedRowsBecomeTilesAndUntickedOnesLeave() {
        tick("POS管理");
        tick("商品档案");
        save();
        // From the default tiles 商品档案, 营业概况, 交易流水, ticking POS管理 adds it and ticking 商品档案 removes
        // it; the new tile lands before the add tile, which stays last.
        assertEquals(Arrays.asList("营业概况", "交易流水", "POS管理", "添 加"), HomeShortcutGridTest.tiles(main));
        // A drag after customising stores the order it shows.
        HomeShortcutGridTest.drag(main, "POS管理", "交易流水");
        // Leaving the home tab and coming back rebuilds the grid, so the same order afterwards
        // shows the drag was stored.
        Shell.tap(main, R.id.tab2);
        Shell.tap(main, R.id.tab1);
        assertEquals(Arrays.asList("营业概况", "POS管理", "交易流水", "添 加"), HomeShortcutGridTest.tiles(main));

        HomeShortcutGridTest.tile(main, "POS管理").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Shell.content(main) instanceof PosManagerFragment);
        assertEquals("POS管理", Shell.title(main));
        // Content opened from a tile hides the bottom bar as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottomLL).getVisibility());
    }

    @Test
    public void groupHeadersTickOrUntickAllAndAnEmptySelectionIsRefused() {
        // Tapping the 报表 header twice ticks and then unticks its whole group. Unticking the two
        // remaining default rows afterwards leaves nothing selected, so the save is refused.
        tick("报表");
        tick("报表");
        tick("商品档案");
        tick("交易流水");
        save();
        assertEquals("还没有选中任何快捷菜单", ShadowToast.getTextOfLatestToast());
        assertFalse(custom.isFinishing());

        tick("销售");
        save();
        List<String> tiles = HomeShortcutGridTest.tiles(main);
        // Only the first and last tiles have a fixed place; the order of the other ticked 销售 rows
        // is checked as a set below.
        assertEquals(Arrays.asList("交易流水", "添 加"), Arrays.asList(tiles.get(0), tiles.get(tiles.size() - 1)));
        assertEquals(new HashSet<>(Arrays.asList("交易流水", "活动查询", "POS管理", "收款员对账", "收款日对账", "点餐", "订单管理", "创建活动", "添 加")),
                new HashSet<>(tiles));
    }
}

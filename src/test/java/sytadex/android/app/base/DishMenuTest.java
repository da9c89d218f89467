/*
 * Drives the dish-menu screens against freshly seeded data: two menus, three branches and thirteen
 * dishes to choose from. Each test resets the backend, logs in and opens the dish-menu tab row.
 * The tests search by name and by form filters, check the detail's goods, build a new menu from
 * the form with dates, scope, branches and dishes, then edit a menu and delete it. Sub-screens
 * replace the main content fragment, and their title buttons return to the form, whose ListView
 * stays the same object the test types into.
 */
package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.BranchSelectionListFragment;
import sytadex.android.app.Fragment.DishMenuAddFragment;
import sytadex.android.app.Fragment.DishMenuDetailFragment;
import sytadex.android.app.Fragment.DishMenuDishListFragment;
import sytadex.android.app.Fragment.DishMenuListFragment;
import sytadex.android.app.Fragment.DishMenuSearchFragment;
import sytadex.android.app.Fragment.DishSelectionFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class DishMenuTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Resetting first restores the two seeded menus, so the row counts asserted below start
        // from a known state.
        AppTestSupport.reset();
        main = Base.login();
        assertTrue(Base.open(main, "菜牌管理") instanceof DishMenuListFragment);
        assertTrue(Base.waitRows(main, 2));
    }

    /**
     * DatePickerDialog months are zero-based: (2024, 0, 1) is 1 January 2024 and (2030, 11, 31) is
     * 31 December 2030. The picker is taken as the latest dialog, so the click must open it before
     * it is read.
     */
    private static void pickDate(ListView form, String row, int year, int month, int day) {
        Base.row(form, row).findViewById(R.id.contentET).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Base.idle();
    }

    /**
     * Clicks the checkbox in a freshly built row view without idling; callers idle afterwards,
     * through titleButton or an explicit idle.
     */
    private static void check(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.btn_check).performClick();
    }

    @Test
    public void listSearchesAndDetailShowsTheMenuGoods() {
        // The seeded menus come in this order, with the all-day menu active and the late-night one
        // inactive.
        assertEquals(Arrays.asList("全天菜牌", "夜宵菜牌"), Base.column(Base.list(main), R.id.tv_name));
        assertEquals(Arrays.asList("激活", "未激活"), Base.column(Base.list(main), R.id.tv_state));
        Base.type(Base.content(main).getView(), R.id.name_et, "夜宵");
        Base.content(main).getView().findViewById(R.id.btn_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_name).equals(Arrays.asList("夜宵菜牌")), 10));
        // Loading the next page adds nothing: the wait, which normally times out after three
        // seconds, gives a late page the chance to show before the single-row assertion.
        Base.loadMore(main);
        AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_name).size() != 1, 3);
        assertEquals(Arrays.asList("夜宵菜牌"), Base.column(Base.list(main), R.id.tv_name));

        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof DishMenuSearchFragment);
        // Position 1 is picked in both the status grid and the scope grid; with those filters,
        // only the late-night menu comes back.
        ListView form = Base.list(main);
        ((GridView) Base.row(form, "状态").findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        ((GridView) Base.row(form, "生效范围").findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Base.row(form, "搜索").findViewById(R.id.brn_next).performClick();
        Base.idle();
        assertTrue(AppTestSupport.waitFor(() -> Base.content(main) instanceof DishMenuListFragment
                && Base.column(Base.list(main), R.id.tv_name).equals(Arrays.asList("夜宵菜牌")), 10));

        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof DishMenuDetailFragment);
        // The detail loads asynchronously and lists the menu's name, status and scope, together
        // with its goods.
        assertTrue(AppTestSupport.waitFor(() -> Base.texts(Base.list(main)).containsAll(Arrays.asList("夜宵菜牌", "停用", "线下", "麻辣小龙虾", "啤酒")), 10));
    }

    @Test
    public void newMenuIsStoredWithBranchesTimeTypeAndGoodsWithPrices() {
        // Button 1 on the list opens the add form, and saving it with the name empty triggers the
        // validation message.
        Base.titleButton(main, 1);
        assertTrue(Base.content(main) instanceof DishMenuAddFragment);
        ListView form = Base.list(main);
        Base.titleButton(main, 2);
        assertEquals("名称不可为空", Base.dialog(2));
        Base.okDialog();
        Base.type(Base.row(form, "名称"), R.id.contentET, "周末菜牌");
        pickDate(form, "生效时间", 2024, 0, 1);
        pickDate(form, "结束时间", 2030, 11, 31);
        ((GridView) Base.row(form, "生效范围").findViewById(R.id.gridview)).performItemClick(null, 2, 2);

        // Form row 7 opens the branch picker with three branches; checking positions 0 and 2 and
        // pressing btn_plus returns to the form, which then shows a count of 2.
        Base.tap(form, 7);
        assertTrue(Base.content(main) instanceof BranchSelectionListFragment);
        assertTrue(Base.waitRows(main, 3));
        check(Base.list(main), 0);
        check(Base.list(main), 2);
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof DishMenuAddFragment);
        assertTrue(Base.texts(form).contains("生效门店总数:2"));

        // Form row 8 opens the menu's dish list. The first right_button press and the back button
        // only prove the dish picker opens and closes; the second opening waits for all thirteen
        // dishes, checks the first and last, and btn_save returns with those two.
        Base.tap(form, 8);
        assertTrue(Base.content(main) instanceof DishMenuDishListFragment);
        Base.titleButton(main, 1);
        assertTrue(Base.content(main) instanceof DishSelectionFragment);
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof DishMenuDishListFragment);
        Base.titleButton(main, 1);
        assertTrue(Base.waitRows(main, 13));
        check(Base.list(main), 0);
        check(Base.list(main), 12);
        Base.content(main).getView().findViewById(R.id.btn_save).performClick();
        Base.idle();
        assertEquals(Arrays.asList("宫保鸡丁", "鲜榨橙汁"), Base.column(Base.list(main), R.id.tv_name));
        // The first btn_plus press returns from the dish list to the form, which now counts two
        // dishes; the second press saves the menu.
        Base.titleButton(main, 2);
        assertTrue(Base.texts(form).contains("菜牌内菜品总数:2"));
        Base.titleButton(main, 2);
        assertEquals("添加成功", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.waitRows(main, 3));
        // The new menu is located by name, because its position in the reloaded three-row list is
        // not fixed.
        int row = Base.column(Base.list(main), R.id.tv_name).indexOf("周末菜牌");
        // The stored period runs from the start of the first picked day to the last second of the
        // second picked day.
        assertEquals("2024-01-01 00:00:00", Base.column(Base.list(main), R.id.tv_start).get(row));
        assertEquals("2030-12-31 23:59:59", Base.column(Base.list(main), R.id.tv_end).get(row));
        Base.tap(Base.list(main), row);
        // Scope position 2 appears as the combined online-and-offline label, the two checked
        // branches are joined by a blank line, and each dish shows two prices.
        assertTrue(AppTestSupport.waitFor(() -> Base.texts(Base.list(main)).containsAll(Arrays.asList("周末菜牌", "线上和线下",
                "好味餐厅总店\n\n好味餐厅上城店", "宫保鸡丁", "28.00", "26.00", "鲜榨橙汁", "16.00", "15.00")), 10));
    }

    @Test
    public void editKeepsTheMenuAndItsStatusAndDeleteRemovesIt() {
        // The edit form is opened only after the goods have loaded, so it is filled from a
        // complete detail; btn_plus on the detail opens the same add fragment in edit mode.
        Base.tap(Base.list(main), 0);
        assertTrue(AppTestSupport.waitFor(() -> Base.texts(Base.list(main)).contains("宫保鸡丁"), 10));
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof DishMenuAddFragment);
        Base.type(Base.row(Base.list(main), "名称"), R.id.contentET, "全天菜牌A");
        Base.titleButton(main, 2);
        assertEquals("添加成功", Base.dialog(10));
        Base.okDialog();
        assertTrue(AppTestSupport.waitFor(() -> Base.content(main) instanceof DishMenuDetailFragment, 5));
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        // shown() is checked for null because, right after going back, the list has no adapter
        // until its reload is set.
        assertTrue(AppTestSupport.waitFor(() -> Base.shown(main) != null
                && Base.column(Base.shown(main), R.id.tv_name).equals(Arrays.asList("全天菜牌A", "夜宵菜牌")), 10));
        // Renaming keeps the menu's active status.
        assertEquals("激活", Base.column(Base.list(main), R.id.tv_state).get(0));
        Base.tap(Base.list(main), 0);
        assertTrue(AppTestSupport.waitFor(() -> Base.texts(Base.list(main)).containsAll(Arrays.asList("全天菜牌A", "12", "宫保鸡丁")), 10));

        // right_button on the detail deletes the menu; after confirming, only one menu remains in
        // the list.
        Base.titleButton(main, 1);
        assertEquals("操作成功", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.waitRows(main, 1));
        assertTrue(Base.content(main) instanceof DishMenuListFragment);
    }
}

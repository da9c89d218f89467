/*
 * Exercises the package pages: searching the list by name and by price range, building a new
 * package from required dishes and an optional group, editing a package, and deleting one. setUp
 * resets the test state, logs in, opens the package list and requires its 2 seeded packages.
 * pickGoods and addMenu work on the detail page and the dish selection page. reopened goes back
 * into a saved package and collects the texts of its form and its goods page so they can be
 * compared with GOODS_PAGE.
 */
package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.DishSelectionFragment;
import sytadex.android.app.Fragment.PackageAddDetailFragment;
import sytadex.android.app.Fragment.PackageAddMainFragment;
import sytadex.android.app.Fragment.PackageListMainFragment;
import sytadex.android.app.Fragment.PackageSearchFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        main = Base.login();
        assertTrue(Base.open(main, "套餐管理") instanceof PackageListMainFragment);
        assertTrue(Base.waitRows(main, 2));
    }

    /** The goods page of both the seeded 双人套餐 and the package the test adds: two dishes, an optional group of two choosing one. */
    private static final List<String> GOODS_PAGE = Arrays.asList("宫保鸡丁", "1001", "28.0", "-", "1", "+", "米饭", "3001", "2.0", "-", "2", "+",
            "可选组  菜品数:", "2", "可选", "-", "1", "+", "添加菜品");

    /** Opens the saved package at the list row for editing and returns its form and its goods page as shown. */
    private List<String> reopened(int row, String name) {
        // The edit action here is labelled "改", and the form fills in asynchronously, so the wait
        // holds until the name field shows the expected name.
        Base.swipe(Base.list(main), row, "改");
        ListView form = Base.list(main);
        assertTrue(AppTestSupport.waitFor(() -> name.equals(((EditText) Base.row(form, "名称").findViewById(R.id.contentET)).getText().toString()), 10));
        List<String> shown = new ArrayList<>(Base.texts(form));
        // Form row 8 opens the goods page, and its texts are added after the form's, so callers
        // can slice the result from the first dish name.
        Base.tap(form, 8);
        assertTrue(Base.content(main) instanceof PackageAddDetailFragment);
        shown.addAll(Base.texts(Base.list(main)));
        return shown;
    }

    /** Picks the goods at the given rows on the dish selection page and saves. */
    private void pickGoods(int... rows) {
        assertTrue(Base.content(main) instanceof DishSelectionFragment);
        // The dish selection page lists all 13 goods.
        assertTrue(Base.waitRows(main, 13));
        ListView list = Base.list(main);
        for (int row : rows) {
            // A row view is built afresh from the adapter for each pick, and its check button is
            // clicked; the picks are seen later in the detail list's adapter rows.
            list.getAdapter().getView(row, null, list).findViewById(R.id.btn_check).performClick();
        }
        Base.content(main).getView().findViewById(R.id.btn_save).performClick();
        Base.idle();
    }

    private void addMenu(int item) {
        // Title button 2 opens a menu in a new window, found as the last window view. Item 0 adds
        // dishes and item 1 adds an optional group.
        Base.titleButton(main, 2);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView items = windows.get(windows.size() - 1).findViewById(R.id.listView);
        items.performItemClick(null, item, item);
        Base.idle();
    }

    @Test
    public void listSearchesByNameAndByPrice() {
        Base.type(Base.content(main).getView(), R.id.name_et, "双人");
        // The name search is run with the btn_code button.
        Base.content(main).getView().findViewById(R.id.btn_code).performClick();
        assertTrue(AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_name).equals(Arrays.asList("双人套餐")), 10));
        Base.loadMore(main);
        // The result of this wait is not checked; it only gives a second page time to appear, and
        // the next line requires the list to still be one row.
        AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_name).size() != 1, 3);
        assertEquals(Arrays.asList("双人套餐"), Base.column(Base.list(main), R.id.tv_name));
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof PackageSearchFragment);
        View price = Base.row(Base.list(main), "零售价:");
        // The price range from 30 to 40 matches only the other seeded package.
        Base.type(price, R.id.et1, "30");
        Base.type(price, R.id.et2, "40");
        Base.row(Base.list(main), "搜索").findViewById(R.id.brn_next).performClick();
        Base.idle();
        assertTrue(AppTestSupport.waitFor(() -> Base.content(main) instanceof PackageListMainFragment
                && Base.column(Base.list(main), R.id.tv_name).equals(Arrays.asList("单人午餐")), 10));
    }

    @Test
    public void newPackageIsStoredWithRequiredDishesAndAnOptionalGroup() {
        Base.titleButton(main, 1);
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);
        ListView form = Base.list(main);
        Base.type(Base.row(form, "编码"), R.id.contentET, "5003");
        Base.type(Base.row(form, "名称"), R.id.contentET, "家庭套餐");
        Base.type(Base.row(form, "套餐售价"), R.id.contentET, "128");
        Base.type(Base.row(form, "会员价"), R.id.contentET, "120");
        Base.row(form, "单位").findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 5));
        // Unit row 0 is picked, and it comes back as "份" when the package is reopened.
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);

        Base.tap(form, 8);
        assertTrue(Base.content(main) instanceof PackageAddDetailFragment);
        ListView detail = Base.list(main);
        addMenu(0);
        // Goods rows 0 and 7 become the two required dishes.
        pickGoods(0, 7);
        assertEquals(Arrays.asList("宫保鸡丁", "米饭"), Base.column(detail, R.id.tv_name));
        // Each plus adds one: one tap on the first dish and two on the rice give the counts 1 and
        // 2 in GOODS_PAGE, so a picked dish starts at 0.
        detail.getAdapter().getView(0, null, detail).findViewById(R.id.btn_plus).performClick();
        View rice = detail.getAdapter().getView(1, null, detail);
        rice.findViewById(R.id.btn_plus).performClick();
        rice.findViewById(R.id.btn_plus).performClick();
        addMenu(1);
        // The new optional group is at index 3 of the 4 adapter rows.
        assertEquals(4, detail.getAdapter().getCount());
        View group = detail.getAdapter().getView(3, null, detail);
        // One plus sets the group's choose-count to 1, and the add-dish button opens selection,
        // where goods rows 10 and 11 give the group a dish total of 2.
        group.findViewById(R.id.btn_plus).performClick();
        group.findViewById(R.id.btn_adddish).performClick();
        Base.idle();
        pickGoods(10, 11);
        assertEquals("2", ((android.widget.TextView) detail.getAdapter().getView(3, null, detail).findViewById(R.id.tv_dishtotal)).getText().toString());
        // The left button returns from the goods page to the main form, which then shows the
        // detail total.
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);
        assertTrue(Base.texts(form).contains("套餐内明细总数:4"));

        Base.titleButton(main, 2);
        assertEquals("操作成功!", Base.dialog(10));
        Base.okDialog();
        // The saved package makes a third row, which reopened finds by name, not by position.
        assertTrue(Base.waitRows(main, 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_button).getVisibility());
        List<String> saved = reopened(Base.column(Base.list(main), R.id.tv_name).indexOf("家庭套餐"), "家庭套餐");
        assertTrue(saved.toString(), saved.containsAll(Arrays.asList("5003", "128.00", "120.00", "份", "套餐内明细总数:4")));
        // Slicing from the first dish name to the end compares the whole goods page, groups
        // included, with GOODS_PAGE.
        assertEquals(GOODS_PAGE, saved.subList(saved.indexOf("宫保鸡丁"), saved.size()));
    }

    @Test
    public void editKeepsThePackageAndItsGroupsAndDeleteRemovesIt() {
        // Row 0 is the seeded 双人套餐, and its goods page has to match GOODS_PAGE after the rename.
        Base.swipe(Base.list(main), 0, "改");
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);
        ListView form = Base.list(main);
        assertTrue(AppTestSupport.waitFor(() -> "双人套餐".equals(((EditText) Base.row(form, "名称").findViewById(R.id.contentET)).getText().toString()), 10));
        Base.type(Base.row(form, "名称"), R.id.contentET, "双人套餐A");
        Base.titleButton(main, 2);
        assertEquals("操作成功!", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.content(main) instanceof PackageListMainFragment);
        assertTrue(AppTestSupport.waitFor(() -> Base.shown(main) != null
                && Base.column(Base.shown(main), R.id.tv_name).equals(Arrays.asList("双人套餐A", "单人午餐")), 10));
        List<String> saved = reopened(0, "双人套餐A");
        assertEquals(GOODS_PAGE, saved.subList(saved.indexOf("宫保鸡丁"), saved.size()));
        // Two left-button presses go back from the goods page to the form and then to the list.
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();

        assertTrue(Base.content(main) instanceof PackageListMainFragment);
        // Deleting uses the "删" action and leaves one package.
        Base.swipe(Base.list(main), 1, "删");
        assertEquals("删除成功", Base.dialog(10));
        assertTrue(Base.waitRows(main, 1));
    }
}

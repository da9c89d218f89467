/*
 * Exercises the goods list page: loading more on pull-up, sorting by price, searching by name and
 * by scanned code, the filter search page, adding and editing goods through the form, refusing a
 * form without a name, and deleting with a swipe. setUp resets the test state, logs in, opens the
 * goods list and requires its first 10 rows. The helpers search and click act on whichever
 * fragment is on top. One test also removes goods from the backend's rows directly before it acts
 * in the UI.
 */
package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.BaseDishDetailAddFragment;
import sytadex.android.app.Fragment.BaseDishDetailFragment;
import sytadex.android.app.Fragment.BaseDishListFragment;
import sytadex.android.app.Fragment.BaseDishSearchFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        main = Base.login();
        assertTrue(Base.open(main, "商品档案") instanceof BaseDishListFragment);
        // The first page holds 10 goods, and the pull-up in the first test takes the list to 13.
        assertTrue(Base.waitRows(main, 10));
    }

    /** Searches the list by name and waits until it shows just the goods named found. */
    private void search(String name, String found) {
        Base.type(Base.content(main).getView(), R.id.name_et, name);
        click(R.id.btn_search);
        // The whole name column is compared with a one-item list, so the wait fails on extra rows
        // as well as on a missing one.
        assertTrue(AppTestSupport.waitFor(() -> Base.shown(main) != null
                && Base.column(Base.shown(main), R.id.tv_name).equals(Arrays.asList(found)), 10));
    }

    /**
     * The id is looked up in the top fragment's view, and Base.idle runs the work the click posts
     * before the caller checks the result.
     */
    private void click(int id) {
        Base.content(main).getView().findViewById(id).performClick();
        Base.idle();
    }

    @Test
    public void listPagesOnPullUpSortsByPriceAndOpensDetail() {
        assertEquals("宫保鸡丁", Base.column(Base.list(main), R.id.tv_name).get(0));
        Base.loadMore(main);
        assertTrue(Base.waitRows(main, 13));
        // The first tap on the price button puts the cheapest goods first, and the second tap
        // reverses the order so the 88.00 goods leads.
        click(R.id.btn_price);
        assertEquals("米饭", Base.column(Base.list(main), R.id.tv_name).get(0));
        click(R.id.btn_price);
        assertEquals("￥88.00", Base.column(Base.list(main), R.id.tv_price).get(0));
        // Tapping a row opens its detail page, where the name is shown with its code in brackets.
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof BaseDishDetailFragment);
        assertTrue(Base.texts(Base.list(main)).containsAll(Arrays.asList("麻辣小龙虾(1005)", "川菜", "斤", "88.00")));
    }

    @Test
    public void searchByNameAndByScannedCode() throws Exception {
        // "鸡" matches two goods, and the second of them is checked.
        Base.type(Base.content(main).getView(), R.id.name_et, "鸡");
        click(R.id.btn_search);
        assertTrue(Base.waitRows(main, 2));
        assertEquals("白切鸡", Base.column(Base.list(main), R.id.tv_name).get(1));

        click(R.id.btn_code);
        // The code button starts the scanner activity with type "goods", and the code returned
        // through AppTestSupport.scan narrows the list to one goods.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals("goods", scan.getStringExtra("type"));
        AppTestSupport.scan(scan, "6900000000017");
        assertTrue(Base.waitRows(main, 1));
        assertEquals("可乐", Base.column(Base.list(main), R.id.tv_name).get(0));
    }

    @Test
    public void filterSearchByCategoryStatusAndPrice() {
        // Title button 2 opens the filter search page.
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof BaseDishSearchFragment);
        ListView form = Base.list(main);
        View price = Base.row(form, "零售价:");
        Base.type(price, R.id.et1, "30");
        Base.type(price, R.id.et2, "50");
        Base.row(form, "分类").findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof AddSthItemFragment);
        assertTrue(Base.waitRows(main, 6));
        // Picking a category returns to the search page, and the price range typed before the pick
        // is still there.
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof BaseDishSearchFragment);
        assertEquals("30", ((EditText) Base.row(form, "零售价:").findViewById(R.id.et1)).getText().toString());
        // The search button sits in the form row labelled 搜索, and the result holds only goods
        // priced from 30 to 50 in the picked category.
        Base.row(form, "搜索").findViewById(R.id.brn_next).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 2));
        assertEquals(Arrays.asList("白切鸡", "蜜汁叉烧"), Base.column(Base.list(main), R.id.tv_name));
    }

    @Test
    public void addedGoodsIsStoredAndItsEditChangesTheSameGoods() {
        Base.titleButton(main, 1);
        BaseDishDetailAddFragment add = (BaseDishDetailAddFragment) Base.content(main);
        assertTrue(AppTestSupport.waitFor(() -> Base.list(main).getAdapter() != null, 10));
        ListView form = Base.list(main);
        Base.type(Base.row(form, "编码"), R.id.contentET, "9001");
        Base.type(Base.row(form, "名称"), R.id.contentET, "水煮鱼");
        Base.type(Base.row(form, "进货价"), R.id.contentET, "20");
        Base.type(Base.row(form, "零售价"), R.id.contentET, "58.5");
        Base.row(form, "分类").findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 6));
        ListView tree = Base.list(main);
        // The category tree lists parents and children in one flat list, and a child is set apart
        // only by the larger left padding of its title.
        assertEquals(Arrays.asList("热菜", "川菜", "粤菜", "凉菜", "主食", "酒水"), Base.column(tree, R.id.tv_title));
        assertTrue(Base.row(tree, "川菜").findViewById(R.id.tv_title).getPaddingLeft() > Base.row(tree, "热菜").findViewById(R.id.tv_title).getPaddingLeft());
        // Row 0 has child categories, so goods cannot be added to it; row 1 is then accepted.
        Base.tap(tree, 0);
        assertEquals("不能添加菜品到存在子分类的分类中", Base.dialog(2));
        Base.okDialog();
        Base.tap(Base.list(main), 1);
        Base.row(form, "单位").findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 5));
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) == add);
        GridView specs = Base.row(form, "口味").findViewById(R.id.gridview);
        // Position 1 in the spec grid and in the badge grid is selected; both choices show up on
        // the detail page at the end.
        specs.performItemClick(null, 1, 1);
        ((GridView) Base.row(form, "角标").findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        // The weighing switch is turned on here, and the edit form later shows it through the
        // switch_2 drawable.
        Base.row(form, "称重商品").findViewById(R.id.btn_switch).performClick();
        Base.titleButton(main, 2);
        assertEquals("菜品添加成功", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.content(main) instanceof BaseDishListFragment);
        // Back on the list, the title's right button is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_button).getVisibility());

        search("水煮鱼", "水煮鱼");
        Base.swipe(Base.list(main), 0, "修改");
        assertTrue(AppTestSupport.waitFor(() -> Base.list(main).getAdapter() != null, 10));
        form = Base.list(main);
        View weigh = Base.row(form, "称重商品").findViewById(R.id.btn_switch);
        assertEquals(R.drawable.switch_2, shadowOf(weigh.getBackground()).getCreatedFromResId());
        Base.type(Base.row(form, "名称"), R.id.contentET, "水煮鱼片");
        Base.titleButton(main, 2);
        // Saving an edit shows the same message as adding.
        assertEquals("菜品添加成功", Base.dialog(10));
        Base.okDialog();

        search("水煮鱼", "水煮鱼片");
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof BaseDishDetailFragment);
        List<String> detail = Base.texts(Base.list(main));
        // The detail shows the code in brackets, the picked category, spec and badge (the badge
        // text has a leading space), and the price as typed, 58.5.
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("水煮鱼片(9001)", "川菜", "中辣", " 促销", "58.5")));
    }

    @Test
    public void formWithoutNameIsRefused() {
        Base.titleButton(main, 1);
        assertTrue(AppTestSupport.waitFor(() -> Base.list(main).getAdapter() != null, 10));
        // Only the code is filled in, so the save stops at the empty name.
        Base.type(Base.row(Base.list(main), "编码"), R.id.contentET, "9002");
        Base.titleButton(main, 2);
        assertEquals("商品名不能为空", Base.dialog(2));
    }

    @Test
    public void swipeDeleteRemovesGoodsButKeepsGoodsInUse() {
        // Row 9 is the last goods on the first page, and after the delete the list is filled back
        // up to 10 rows without it.
        Base.swipe(Base.list(main), 9, "删除");
        assertEquals("操作成功,删除成功1条记录，删除失败0条记录,", Base.dialog(10));
        assertTrue(AppTestSupport.waitFor(() -> !Base.column(Base.list(main), R.id.tv_name).contains("酸辣粉") && Base.list(main).getAdapter().getCount() == 10, 10));
        Base.okDialog();
        // Row 0 is used in a menu or a package, so the delete reports one failure.
        Base.swipe(Base.list(main), 0, "删除");
        assertEquals("操作成功,删除成功0条记录，删除失败1条记录,已用于菜牌或套餐的商品不能删除", Base.dialog(10));
    }

    @Test
    public void deletingTheLastGoodsEmptiesTheList() {
        Backend b = AppTestSupport.backend();
        // Every goods other than the one at row 9 is removed from the backend rows first, so
        // deleting that goods leaves the list with no rows.
        b.where("goods", g -> !"酸辣粉".equals(Backend.str(g, "goodsName"))).forEach(b.rows("goods")::remove);
        Base.swipe(Base.list(main), 9, "删除");
        assertEquals("操作成功,删除成功1条记录，删除失败0条记录,", Base.dialog(10));
        assertTrue(AppTestSupport.waitFor(() -> Base.list(main).getCount() == 0, 10));
    }
}

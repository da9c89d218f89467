package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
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

    private static JsonObject stored(String code) {
        return AppTestSupport.backend().find("packages", p -> Backend.str(p, "goodsCode").equals(code));
    }

    /** The stored groups as text: main flag, total and goods id x quantity. */
    private static String groups(JsonObject p) {
        StringBuilder out = new StringBuilder();
        p.getAsJsonArray("groups").forEach(e -> {
            JsonObject g = e.getAsJsonObject();
            out.append(Backend.str(g, "isMain")).append('/').append(Backend.str(g, "total"));
            g.getAsJsonArray("goods").forEach(x -> out.append(' ').append(Backend.str(x.getAsJsonObject(), "goodsId")).append('x').append(Backend.str(x.getAsJsonObject(), "quantity")));
            out.append(';');
        });
        return out.toString();
    }

    /** Picks the goods at the given rows on the dish selection page and saves. */
    private void pickGoods(int... rows) {
        assertTrue(Base.content(main) instanceof DishSelectionFragment);
        assertTrue(Base.waitRows(main, 13));
        ListView list = Base.list(main);
        for (int row : rows) {
            list.getAdapter().getView(row, null, list).findViewById(R.id.btn_check).performClick();
        }
        Base.content(main).getView().findViewById(R.id.btn_save).performClick();
        Base.idle();
    }

    private void addMenu(int item) {
        Base.titleButton(main, 2);
        java.util.List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView items = windows.get(windows.size() - 1).findViewById(R.id.listView);
        items.performItemClick(null, item, item);
        Base.idle();
    }

    @Test
    public void listSearchesByNameAndByPrice() {
        Base.type(Base.content(main).getView(), R.id.name_et, "双人");
        Base.content(main).getView().findViewById(R.id.btn_code).performClick();
        assertTrue(AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_name).equals(Arrays.asList("双人套餐")), 10));
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof PackageSearchFragment);
        View price = Base.row(Base.list(main), "零售价:");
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
        Base.tap(Base.list(main), 0);
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);

        Base.tap(form, 8);
        assertTrue(Base.content(main) instanceof PackageAddDetailFragment);
        ListView detail = Base.list(main);
        addMenu(0);
        pickGoods(0, 7);
        assertEquals(Arrays.asList("宫保鸡丁", "米饭"), Base.column(detail, R.id.tv_name));
        detail.getAdapter().getView(0, null, detail).findViewById(R.id.btn_plus).performClick();
        View rice = detail.getAdapter().getView(1, null, detail);
        rice.findViewById(R.id.btn_plus).performClick();
        rice.findViewById(R.id.btn_plus).performClick();
        addMenu(1);
        assertEquals(4, detail.getAdapter().getCount());
        View group = detail.getAdapter().getView(3, null, detail);
        group.findViewById(R.id.btn_plus).performClick();
        group.findViewById(R.id.btn_adddish).performClick();
        Base.idle();
        pickGoods(10, 11);
        assertEquals("2", ((android.widget.TextView) detail.getAdapter().getView(3, null, detail).findViewById(R.id.tv_dishtotal)).getText().toString());
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);
        assertTrue(Base.texts(form).contains("套餐内明细总数:4"));

        Base.titleButton(main, 2);
        assertEquals("操作成功!", Base.dialog(10));
        JsonObject p = stored("5003");
        assertEquals("家庭套餐", Backend.str(p, "goodsName"));
        assertEquals("128.00", Backend.str(p, "salePrice"));
        assertEquals("8301", Backend.str(p, "goodsUnitId"));
        assertEquals("false/1 8111x0 8112x0;true/2 8101x1 8108x2;", groups(p));
        Base.okDialog();
        assertTrue(Base.waitRows(main, 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void editKeepsThePackageAndItsGroupsAndDeleteRemovesIt() {
        Base.swipe(Base.list(main), 0, "改");
        assertTrue(Base.content(main) instanceof PackageAddMainFragment);
        ListView form = Base.list(main);
        assertTrue(AppTestSupport.waitFor(() -> "双人套餐".equals(((EditText) Base.row(form, "名称").findViewById(R.id.contentET)).getText().toString()), 10));
        Base.type(Base.row(form, "名称"), R.id.contentET, "双人套餐A");
        Base.titleButton(main, 2);
        assertEquals("操作成功!", Base.dialog(10));
        JsonObject p = stored("5001");
        assertEquals("8801", Backend.str(p, "id"));
        assertEquals("双人套餐A", Backend.str(p, "goodsName"));
        assertEquals("false/1 8111x1 8112x1;true/2 8101x1 8108x2;", groups(p));
        assertEquals(2, AppTestSupport.backend().rows("packages").size());
        Base.okDialog();

        assertTrue(Base.content(main) instanceof PackageListMainFragment);
        assertTrue(Base.waitRows(main, 2));
        Base.swipe(Base.list(main), 1, "删");
        assertEquals("删除成功", Base.dialog(10));
        assertEquals(1, AppTestSupport.backend().rows("packages").size());
        assertTrue(Base.waitRows(main, 1));
    }
}

/*
 * Drives the goods form's pickers for units, categories and specs, and checks that items added,
 * renamed or deleted there show up in the picker lists and flow back into the form. setUp resets
 * the shared test state, logs in, opens the goods list, reaches the add form through title button
 * 1 and keeps that form's ListView in a field. openPicker, save and formValue act on that form or
 * on whichever fragment is on top, so each call has to match the page that is showing.
 */
package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.AddAItemFragment;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.BaseDishDetailAddFragment;
import sytadex.android.app.R;

/** Specs, units and categories, managed from the goods form and picked into it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsItemsTest {
    private MainActivity main;
    /**
     * Taken in setUp and read again after a picker closes, so formValue sees the values the picker
     * wrote back.
     */
    private ListView form;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        main = Base.login();
        Base.open(main, "商品档案");
        assertTrue(Base.waitRows(main, 10));
        Base.titleButton(main, 1);
        // The form rows fill in asynchronously, so the list is taken only once it has an adapter;
        // taking it earlier would leave the row lookups nothing to find.
        assertTrue(AppTestSupport.waitFor(() -> Base.list(main).getAdapter() != null, 10));
        form = Base.list(main);
    }

    /**
     * Taps the value field of the form row with the given label, which must open the item picker,
     * then requires the picker to reach the given row count.
     */
    private void openPicker(String row, int rows) {
        Base.row(form, row).findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof AddSthItemFragment);
        assertTrue(Base.waitRows(main, rows));
    }

    /** Types name into the add/edit page on top and saves it. */
    private void save(String name) {
        // Requires the add/edit page to be on top; the name is typed into its et_content field,
        // and title button 2 saves it.
        assertTrue(Base.content(main) instanceof AddAItemFragment);
        Base.type(Base.content(main).getView(), R.id.et_content, name);
        Base.titleButton(main, 2);
    }

    private String formValue(String row) {
        return ((EditText) Base.row(form, row).findViewById(R.id.contentET)).getText().toString();
    }

    @Test
    public void unitsAreAddedRenamedDeletedAndPicked() {
        // The unit picker starts with 5 seeded units.
        openPicker("单位", 5);
        // The add page is opened and left at once with the left button, so the add that follows
        // checks that a cancelled add leaves the picker's own add button working.
        Base.titleButton(main, 2);
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        Base.titleButton(main, 2);
        save("打");
        // One unit added takes the list from 5 to 6 rows.
        assertTrue(Base.waitRows(main, 6));
        // The list's own add button is back for a second one.
        Base.titleButton(main, 2);
        save("盘");
        assertTrue(Base.waitRows(main, 7));
        // Row 5 is the sixth row, the unit added first, which is renamed here.
        Base.swipe(Base.list(main), 5, "修改");
        save("打包");
        assertTrue(AppTestSupport.waitFor(() -> Base.shown(main) != null && Base.column(Base.shown(main), R.id.tv_title).contains("打包"), 10));
        // Row 0 is a unit already used by goods, so the delete is refused with this dialog.
        Base.swipe(Base.list(main), 0, "删除");
        assertEquals("操作失败,原因:该单位已被商品使用，不能删除", Base.dialog(10));
        Base.okDialog();
        // Deleting the renamed unit takes the list from 7 back to 6.
        Base.swipe(Base.list(main), 5, "删除");
        assertTrue(Base.waitRows(main, 6));
        // Tapping a row picks that unit and returns to the goods form, which now shows it.
        Base.tap(Base.list(main), 1);
        assertTrue(Base.content(main) instanceof BaseDishDetailAddFragment);
        assertEquals("碗", formValue("单位"));
    }

    @Test
    public void categoriesAreAddedUnderAParentRenamedPickedAndDeleted() {
        // The category picker starts with 6 rows.
        openPicker("分类", 6);
        Base.titleButton(main, 2);
        // The parent field on the add page opens its own list of 5 rows, with the 全部分类 row first.
        Base.content(main).getView().findViewById(R.id.et_category).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 5));
        assertEquals("全部分类", Base.column(Base.list(main), R.id.tv_title).get(0));
        Base.tap(Base.list(main), 1);
        assertEquals("热菜", ((EditText) Base.content(main).getView().findViewById(R.id.et_category)).getText().toString());
        save("湘菜");
        // The new category sits at index 3, below its parent, and not at the end of the list.
        assertTrue(Base.waitRows(main, 7));
        assertEquals("湘菜", Base.column(Base.list(main), R.id.tv_title).get(3));
        Base.swipe(Base.list(main), 3, "修改");
        save("湘味");
        assertTrue(AppTestSupport.waitFor(() -> Base.shown(main) != null && "湘味".equals(Base.column(Base.shown(main), R.id.tv_title).get(3)), 10));
        // The list's own add button is back after the rename.
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof AddAItemFragment);
        // The left button leaves the add page for the picker, and tapping row 3 picks the renamed
        // category into the form.
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        Base.tap(Base.list(main), 3);
        assertEquals("湘味", formValue("分类"));

        openPicker("分类", 7);
        // Row 0 still has child categories, so its delete is refused.
        Base.swipe(Base.list(main), 0, "删除");
        assertEquals("操作失败,原因:该分类下还有子分类，不能删除", Base.dialog(10));
        Base.okDialog();
        // Deleting the added category at row 3 takes the picker from 7 rows back to 6.
        Base.swipe(Base.list(main), 3, "删除");
        assertTrue(Base.waitRows(main, 6));
    }

    @Test
    public void specAddedFromTheFormGridShowsInIt() {
        // The spec grid starts with 6 cells, and clicking position 5, the last one, opens the spec
        // list.
        GridView specs = Base.row(form, "口味").findViewById(R.id.gridview);
        assertEquals(6, specs.getAdapter().getCount());
        specs.performItemClick(null, 5, 5);
        Base.idle();
        assertTrue(Base.waitRows(main, 5));
        Base.titleButton(main, 2);
        save("麻辣");
        // After the save the grid has 7 cells and position 5 holds the new spec, so the new spec
        // goes in ahead of the cell that opened the list.
        assertTrue(AppTestSupport.waitFor(() -> Base.content(main) instanceof BaseDishDetailAddFragment
                && ((GridView) Base.row(form, "口味").findViewById(R.id.gridview)).getAdapter().getCount() == 7, 10));
        View cell = ((GridView) Base.row(form, "口味").findViewById(R.id.gridview)).getAdapter().getView(5, null, null);
        assertEquals("麻辣", ((android.widget.TextView) cell).getText().toString());
    }
}

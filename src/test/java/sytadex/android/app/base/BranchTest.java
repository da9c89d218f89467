/*
 * Drives the branch screens against freshly seeded backend data. Each test resets the backend,
 * logs in as the seeded owner and opens the branch list, which must show three branches. The tests
 * cover searching by name and by area, viewing, editing and adding a branch (including the
 * empty-name check), the new branch appearing in the dish-menu branch picker, and deleting. Each
 * step taps a view and then idles or polls the main looper, because replies arrive from background
 * threads.
 */
package sytadex.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.BranchDetailFragment;
import sytadex.android.app.Fragment.BranchEditFragment;
import sytadex.android.app.Fragment.BranchListFragment;
import sytadex.android.app.Fragment.BranchSearchFragment;
import sytadex.android.app.Fragment.BranchSelectionListFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class BranchTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Resetting before login clears the previous test's edits, the captured log and the
        // default EventBus, so screens left subscribed by earlier tests do not receive this test's
        // events.
        AppTestSupport.reset();
        main = Base.login();
        main.findViewById(R.id.btn_branch).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof BranchListFragment);
        // The list loads asynchronously; waitRows polls for up to ten seconds until the adapter
        // holds the three seeded branches.
        assertTrue(Base.waitRows(main, 3));
        assertEquals("门店管理", Base.title(main));
    }

    @Test
    public void listSearchesByCodeOrNameAndByArea() {
        assertEquals(Arrays.asList("100001001", "100001002", "100001003"), Base.column(Base.list(main), R.id.tv_title));
        Base.type(Base.content(main).getView(), R.id.name_et, "西湖");
        Base.content(main).getView().findViewById(R.id.btn_search).performClick();
        // Of the three seeded codes, only 100001002 matches the typed name.
        assertTrue(AppTestSupport.waitFor(() -> Base.column(Base.list(main), R.id.tv_title).equals(Arrays.asList("100001002")), 10));

        // Button 2 (btn_plus) on the list opens the search form.
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof BranchSearchFragment);
        // Tapping the area row's value opens the area picker, which lists three areas; position 2
        // picks the third, and brn_next on the search row runs the search.
        Base.row(Base.list(main), "区域").findViewById(R.id.tv_content).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 3));
        Base.tap(Base.list(main), 2);
        Base.row(Base.list(main), "搜索").findViewById(R.id.brn_next).performClick();
        Base.idle();
        // Each row's tv_content joins the branch name and its area with two spaces.
        assertTrue(AppTestSupport.waitFor(() -> Base.content(main) instanceof BranchListFragment
                && Base.column(Base.list(main), R.id.tv_content).equals(Arrays.asList("好味餐厅上城店  上城区")), 10));
    }

    @Test
    public void detailEditAndAddAreStoredAndTheNewBranchIsOfferedToDishMenus() {
        // Position 1 is the second seeded branch, 100001002.
        Base.tap(Base.list(main), 1);
        assertTrue(Base.content(main) instanceof BranchDetailFragment);
        assertTrue(Base.texts(Base.list(main)).containsAll(Arrays.asList("好味餐厅西湖店(100001002)", "西湖区", "赵西湖", "10:00-21:00")));
        Base.titleButton(main, 2);
        assertTrue(Base.content(main) instanceof BranchEditFragment);
        // The edit form is prefilled: et2 holds the end of the detail's delivery window, 21:00 out
        // of 10:00-21:00.
        assertEquals("21:00", ((EditText) Base.row(Base.list(main), "配送时段:").findViewById(R.id.et2)).getText().toString());
        Base.type(Base.row(Base.list(main), "联系人"), R.id.contentET, "孙西湖");
        // On the edit form, btn_plus saves the changes.
        Base.titleButton(main, 2);
        assertEquals("操作成功", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.content(main) instanceof BranchDetailFragment);
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        assertTrue(Base.content(main) instanceof BranchListFragment);
        // Going back reloads the list, and reopening the same branch shows the stored contact.
        assertTrue(Base.waitRows(main, 3));
        Base.tap(Base.list(main), 1);
        assertTrue(Base.texts(Base.list(main)).containsAll(Arrays.asList("好味餐厅西湖店(100001002)", "孙西湖", "30")));
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();

        // Button 1 (right_button) on the list opens an empty edit form for adding a branch.
        Base.titleButton(main, 1);
        assertTrue(Base.content(main) instanceof BranchEditFragment);
        // This reference is kept so the later steps still type into the add form's rows after the
        // area picker has been shown in between.
        ListView form = Base.list(main);
        Base.titleButton(main, 2);
        // Saving with no name produces the validation message, so a short wait is enough.
        assertEquals("名称不能为空", Base.dialog(2));
        Base.okDialog();
        Base.type(Base.row(form, "名称"), R.id.contentET, "好味餐厅拱墅店");
        Base.row(form, "区域").findViewById(R.id.contentET).performClick();
        Base.idle();
        assertTrue(Base.waitRows(main, 3));
        Base.tap(Base.list(main), 0);
        Base.type(Base.row(form, "联系人"), R.id.contentET, "周拱墅");
        Base.type(Base.row(form, "手机号"), R.id.contentET, "13800000014");
        Base.type(Base.row(form, "地址"), R.id.contentET, "拱墅路1号");
        Base.titleButton(main, 2);
        assertEquals("操作成功", Base.dialog(10));
        Base.okDialog();
        // After a successful add, the list reloads with four rows, and the new branch comes last,
        // at index 3, with the area picked at position 0.
        assertTrue(Base.waitRows(main, 4));
        assertEquals("好味餐厅拱墅店  滨江区", Base.column(Base.list(main), R.id.tv_content).get(3));

        main.findViewById(R.id.btn_left).performClick();
        // Opening the dish-menu tab row, then adding a menu and tapping form row 7, shows the
        // branch picker, which must now include the fourth branch.
        Base.open(main, "菜牌管理");
        Base.titleButton(main, 1);
        Base.tap(Base.list(main), 7);
        assertTrue(Base.content(main) instanceof BranchSelectionListFragment);
        assertTrue(Base.waitRows(main, 4));
        assertEquals("好味餐厅拱墅店", Base.column(Base.list(main), R.id.tv_name).get(3));
    }

    @Test
    public void deleteFromDetailRemovesTheBranchButNotTheOneInUse() {
        // Position 0 is the branch logged in under; the backend refuses to delete it and returns
        // the reason in the failure dialog.
        Base.tap(Base.list(main), 0);
        Base.titleButton(main, 1);
        assertEquals("操作失败,原因:不能删除当前登录的门店", Base.dialog(10));
        Base.okDialog();
        main.findViewById(R.id.btn_left).performClick();
        Base.idle();
        // The third branch can be deleted; after confirming, the list reloads with only the first
        // two codes.
        Base.tap(Base.list(main), 2);
        Base.titleButton(main, 1);
        assertEquals("删除成功!", Base.dialog(10));
        Base.okDialog();
        assertTrue(Base.waitRows(main, 2));
        assertTrue(Base.content(main) instanceof BranchListFragment);
        assertEquals(Arrays.asList("100001001", "100001002"), Base.column(Base.list(main), R.id.tv_title));
    }
}

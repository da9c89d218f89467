/*
 * Signs in as two seeded accounts. The first has few privileges: it gets only the add tile, an
 * empty banner with a placeholder image, two stock rows, and a refusal dialog on each other tab.
 * The second has a branch type that hides the stock tab and the tenant button and gets its own
 * sales and base rows and tiles.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** What the shell shows follows the user's privileges and the branch type. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeAndBranchTypeTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void missingPrivilegesGiveDialogsPlaceholderAndFewerTiles() {
        MainActivity main = AppTestSupport.loginAs("zhaokg", "zhao002");
        assertEquals(Arrays.asList("添 加"), HomeShortcutGridTest.tiles(main));
        ViewPager vp = main.findViewById(R.id.vp);
        // Lets time pass first, so a banner that was going to load or turn its page would have
        // done so.
        AppTestSupport.waitFor(() -> false, 2);
        assertEquals(0, vp.getCurrentItem());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_title_yye)).getText().toString());
        // Without the privilege, the pager's first child is an ImageView showing the no-rights
        // drawable instead of figures.
        assertEquals(R.drawable.no_right_image2, shadowOf(((ImageView) vp.getChildAt(0)).getDrawable()).getCreatedFromResId());

        Shell.tap(main, R.id.tab2);
        assertEquals(Arrays.asList("采购进货", "库存查询"), Shell.rows(Shell.list(main)));
        Shell.tap(main, R.id.tab3);
        // The tabs without privilege open a dialog instead of a list; contains is used because
        // earlier dialogs may still be showing.
        assertTrue(Shell.dialogs().contains("您没有销售模块权限,请前往后台设置"));
        Shell.tap(main, R.id.tab4);
        assertTrue(Shell.dialogs().contains("您没有报表模块权限,请前往后台设置"));
        Shell.tap(main, R.id.tab5);
        assertTrue(Shell.dialogs().contains("您没有基础模块权限,请前往后台设置"));
    }

    @Test
    public void pickupBranchHidesStockAndTenantAndGetsItsOwnRowsAndTiles() {
        MainActivity main = AppTestSupport.loginAs("tianyuan", "tian123");
        // GONE lets the remaining tabs close up the space.
        assertEquals(View.GONE, main.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_tenant).getVisibility());
        // The same account as HomeBannerTest, whose default tiles differ from the other accounts'.
        assertEquals(Arrays.asList("商品档案", "交易流水", "添 加"), HomeShortcutGridTest.tiles(main));

        Shell.tap(main, R.id.tab3);
        assertEquals(Arrays.asList("POS管理", "交易流水", "收款员对账", "收款日对账", "储值对账"), Shell.rows(Shell.list(main)));

        Shell.tap(main, R.id.tab5);
        assertEquals(Arrays.asList("商品档案", "档口经营范围", "支付方式", "商品批量设置", "员工档案", "赠退原因", "储值规则", "会员制度",
                "会员档案", "会员类型", "供应商档案", "快速改价"), Shell.rows(Shell.list(main)));
    }
}

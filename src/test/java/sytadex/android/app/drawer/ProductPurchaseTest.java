/*
 * Covers buying products from the side drawer: the product list and my orders, the order page with
 * spec and branch pickers, submitting an order, and the checkout page with its activation-code and
 * WeChat payment paths. setUp resets the shared test state. productMenu, buy and checkout log in
 * and take a test to the page it starts from. Expected values are read from the backend where they
 * depend on stored data, and the last test writes an order's status there so that a WeChat return
 * reports it as paid.
 */
package sytadex.android.app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Backend;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Fragment.AppleyJHMFragment;
import sytadex.android.app.Fragment.ApplySuccessFragment;
import sytadex.android.app.Fragment.ProductBuyApplyFragment;
import sytadex.android.app.Fragment.ProductBuyFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class ProductPurchaseTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * The lists fill in asynchronously, so every list is returned only after its adapter is set.
     */
    private static ListView list(MainActivity main, int id) {
        ListView list = Drawer.view(main, id);
        assertTrue(waitFor(() -> list.getAdapter() != null, 10));
        return list;
    }

    /**
     * Waits for both the product list and the order list before returning, so callers can read
     * either one at once.
     */
    private static MainActivity productMenu() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Drawer.open(main, R.id.btn_product);
        assertEquals("购买产品", Drawer.title(main));
        list(main, R.id.listView2);
        list(main, R.id.listView33);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) Drawer.view(main, id)).getText().toString();
    }

    private static MainActivity buy(int product) {
        MainActivity main = productMenu();
        // Each product row's button7 opens the order page, which is ready once the branch line
        // shows its prefix.
        Drawer.click(Drawer.row(list(main, R.id.listView2), product).findViewById(R.id.button7));
        assertTrue(Drawer.content(main) instanceof ProductBuyFragment);
        assertTrue(waitFor(() -> text(main, R.id.textView13).startsWith("续费门店："), 10));
        return main;
    }

    /** The checkout page of the seeded unpaid order, reached from my orders. */
    private static MainActivity checkout() {
        MainActivity main = productMenu();
        // button6 shows my orders, and row 0 there is the unpaid seeded order, the only one with a
        // pay button.
        Drawer.click(Drawer.view(main, R.id.button6));
        Drawer.click(Drawer.row(list(main, R.id.listView33), 0).findViewById(R.id.button2));
        assertTrue(Drawer.content(main) instanceof ProductBuyApplyFragment);
        assertEquals("结账付款", Drawer.title(main));
        return main;
    }

    private static JsonObject order(String id) {
        // The backend's record for an order, used for its order number and to change its status.
        return AppTestSupport.backend().byId("productOrders", id);
    }

    @Test
    public void productListForTheTenantsBusinessAndMyOrders() {
        MainActivity main = productMenu();
        List<String> goods = Drawer.rows(list(main, R.id.listView2));
        assertEquals(2, goods.size());
        assertTrue(goods.get(0).startsWith("餐饮管理系统") && goods.get(1).startsWith("会员营销模块"));
        Drawer.click(Drawer.view(main, R.id.button6));
        assertEquals(View.VISIBLE, Drawer.view(main, R.id.listView33).getVisibility());
        // Each row's texts are joined without separators, so the whole order card, including the
        // delete button's label, is one string.
        assertEquals(List.of("订单编号：SO10502未付款购买产品：餐饮管理系统购买规格：年租版续费门店：好味餐厅总店删除",
                "订单编号：SO10501已付款购买产品：会员营销模块购买规格：永久版续费门店：好味餐厅总店删除"), Drawer.rows(list(main, R.id.listView33)));
        assertEquals(View.VISIBLE, Drawer.row(list(main, R.id.listView33), 0).findViewById(R.id.button2).getVisibility());
        // The paid order's pay button is GONE, not just hidden.
        assertEquals(View.GONE, Drawer.row(list(main, R.id.listView33), 1).findViewById(R.id.button2).getVisibility());
    }

    @Test
    public void specAndBranchShowPriceAndNewExpiryAndTheOrderLeadsToCheckout() {
        MainActivity main = buy(0);
        String limit = Backend.str(AppTestSupport.backend().byId("branches", "11"), "limitDate");
        // The expected expiry is branch 11's limitDate, parsed with Backend.DT, plus one year,
        // shown as a date only.
        String renewed = LocalDateTime.parse(limit, Backend.DT).plusYears(1).toLocalDate().toString();
        assertEquals("（有限期将增至" + renewed + "）", text(main, R.id.textView12));
        assertEquals("商户：好味餐厅(100001)", text(main, R.id.textView9));
        // The default spec is priced 980.0, and picking row 1 of the spec list switches to the
        // permanent spec at 1800.0.
        assertEquals("¥980.0", text(main, R.id.textView16));

        Drawer.click(Drawer.view(main, R.id.relative_1));
        ListView specs = list(main, R.id.listView);
        specs.performItemClick(Drawer.row(specs, 1), 1, 1);
        Drawer.idle();
        assertEquals("购买规格：永久版", text(main, R.id.textView11));
        assertEquals("¥1800.0", text(main, R.id.textView16));
        Drawer.click(Drawer.view(main, R.id.relative_2));
        ListView branches = list(main, R.id.listView4);
        // A branch row reads its name followed by its limit date, so that joined text finds the
        // branch's row.
        int head = Drawer.rows(branches).indexOf("好味餐厅总店" + limit);
        branches.performItemClick(Drawer.row(branches, head), head, head);
        Drawer.idle();
        assertEquals("续费门店：好味餐厅总店", text(main, R.id.textView13));

        // Submitting creates order 10504, and the checkout page shows its order number and the
        // price of the picked spec.
        Drawer.click(Drawer.view(main, R.id.button8));
        assertTrue(waitFor(() -> Drawer.content(main) instanceof ProductBuyApplyFragment, 10));
        assertEquals("结账付款", Drawer.title(main));
        assertEquals("订单编号：" + Backend.str(order("10504"), "orderNo"), text(main, R.id.tv_apply_order_no));
        assertEquals("应付金额：¥1800.0", text(main, R.id.tv_apply_total));
    }

    @Test
    public void unlimitedProductNeedsNoPurchaseAndItsOrderIsRefused() {
        MainActivity main = buy(1);
        // This product is already unlimited for the branch, so the page says no purchase is
        // needed.
        assertEquals("已为无限期，无需再购买。", text(main, R.id.textView12));
        Drawer.click(Drawer.view(main, R.id.relative_2));
        ListView branches = list(main, R.id.listView4);
        int head = Drawer.rows(branches).indexOf("好味餐厅总店无限期");
        branches.performItemClick(Drawer.row(branches, head), head, head);
        Drawer.idle();
        // Picking the unlimited branch only shows a toast, and submitting the order later still
        // fails.
        assertEquals("该门店此产品期限已为无限期，无需再购买", ShadowToast.getTextOfLatestToast());
        Drawer.back(main);
        assertTrue(Drawer.content(main) instanceof ProductBuyFragment);
        Drawer.click(Drawer.view(main, R.id.button8));
        assertTrue(waitFor(() -> "提交订单失败".equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void activationCodeIsRefusedWeChatPaysNothingAndGivingUpReturnsHome() {
        MainActivity main = checkout();
        Drawer.click(Drawer.view(main, R.id.btn_apply_jhm));
        assertTrue(Drawer.content(main) instanceof AppleyJHMFragment);
        // The activation-code page shows the 980.0 total of the seeded unpaid order.
        assertEquals("订单金额：¥980.0", text(main, R.id.textView22));
        Drawer.click(Drawer.view(main, R.id.imageButton4));
        // An empty code is refused on the page itself, and a well-formed code then fails at
        // payment.
        assertEquals("请输入正确的激活码", ShadowToast.getTextOfLatestToast());
        ((EditText) Drawer.view(main, R.id.textView21)).setText("ABCD-1234-EFGH");
        Drawer.click(Drawer.view(main, R.id.imageButton4));
        assertTrue(waitFor(() -> "产品支付失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        Drawer.back(main);
        assertEquals("结账付款", Drawer.title(main));

        Drawer.click(Drawer.view(main, R.id.btn_apply_wx));
        // With the default WeChat API the payment does not complete.
        assertTrue(waitFor(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()), 10));

        Drawer.back(main);
        // Leaving checkout brings up a dialog whose button11 finishes this activity and starts a
        // new MainActivity.
        Drawer.click(ShadowDialog.getLatestDialog().findViewById(R.id.button11));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void backFromWeChat(MainActivity main) {
        // Pauses and then resumes the activity through Robolectric reflection, as when the user
        // comes back from WeChat; the resume is what makes the checkout page check the order.
        ReflectionHelpers.callInstanceMethod(main, "performPause");
        ReflectionHelpers.callInstanceMethod(main, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "wx"));
    }

    @Test
    public void weChatOrderStaysUnpaidUntilTheStandInIsSetToPaid() {
        MainActivity main = checkout();
        // Test-only WeChat that takes the request; the replacement still decides whether the order is paid.
        int[] sent = {0};
        // The one-element array lets the anonymous class count requests, and sendReq returns true
        // once the count is raised.
        MyResManager.getInstance().msgApi = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean sendReq(BaseReq req) { return ++sent[0] > 0; }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
        Drawer.click(Drawer.view(main, R.id.btn_apply_wx));
        // The first request is sent, but the order is still unpaid when the activity resumes, so
        // the page stays on checkout.
        assertTrue(waitFor(() -> sent[0] == 1, 10));
        backFromWeChat(main);
        assertTrue(waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(Drawer.content(main) instanceof ApplySuccessFragment);

        Drawer.click(Drawer.view(main, R.id.btn_apply_wx));
        assertTrue(waitFor(() -> sent[0] == 2, 10));
        // Setting status 2 on the backend order makes the next resume report it as paid and move
        // on to the success page.
        order("10502").addProperty("status", 2);
        backFromWeChat(main);
        assertTrue(waitFor(() -> Drawer.content(main) instanceof ApplySuccessFragment, 10));
        assertEquals("支付成功", Drawer.title(main));
    }
}

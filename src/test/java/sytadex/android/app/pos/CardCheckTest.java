/*
 * Checks stored-value card payments end to end. scanCard opens the scanner from the side drawer
 * and feeds it the JSON payment code a POS shows; the main screen then lists the sale, member and
 * balance with a confirm button. The first test pays and reads the new balance on the success
 * page, and the second expects a refusal when the amount exceeds the balance. The third walks
 * through three failures (an unknown POS, an unknown card and an already paid sale) and checks
 * that each message reaches a dialog.
 */
package sytadex.android.app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.CheckSuccessFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class CardCheckTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Starts the card scanner from the side drawer and scans the payment code a POS shows. */
    static void scanCard(MainActivity main, String posCode, String card, String amount, String saleCode) throws Exception {
        // Opens the drawer first, because btn_card is clicked from it.
        Screen.click(main.findViewById(R.id.btn_left));
        Screen.click(main.findViewById(R.id.btn_card));
        // The payload is a one-element JSON array with fixed branchCode and type, so only the POS,
        // card, amount and sale code vary between tests.
        AppTestSupport.scan(Screen.started(main, CaptureActivity.class), "[{\"posCode\":\"" + posCode + "\",\"cardCode\":\"" + card
                + "\",\"branchCode\":\"100001001\",\"amount\":\"" + amount + "\",\"saleCode\":\"" + saleCode + "\",\"type\":\"1\"}]");
        // Runs the main looper so the scan result is delivered before the caller starts waiting.
        Screen.idle();
    }

    @Test
    public void paymentTheBalanceCoversIsStoredAndTheSuccessPageShowsTheNewBalance() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        scanCard(main, "100001001", "8800007201", "88.50", "S7001");
        assertEquals("储值卡核销", Screen.title(main));
        // Waits for the member row and then reads the rows once more, so the containsAll check
        // sees a filled list.
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).contains("会员名称张会员"), 15));
        List<String> rows = Screen.rows(Screen.list(main));
        assertTrue(rows.toString(), rows.containsAll(List.of("流水号S7001", "支付金额88.50", "会员卡号8800007201", "储值余额500.00", "确认支付")));

        // The confirm button is in the row at position 8, so that row is drawn from the adapter
        // and clicked; if the row order changes, this index moves.
        Screen.list(main).getAdapter().getView(8, null, Screen.list(main)).findViewById(R.id.brn_next).performClick();
        assertTrue(waitFor(() -> Screen.content(main) instanceof CheckSuccessFragment, 15));
        // Worked numbers: the balance of 500.00 minus the payment of 88.50 gives the 411.50 shown.
        assertEquals("余额:411.50", ((TextView) Screen.content(main).getView().findViewById(R.id.tv_restmoney)).getText().toString());
        assertEquals("验证成功", Screen.title(main));
    }

    @Test
    public void amountAboveTheBalanceIsRefusedBeforePaying() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        scanCard(main, "100001001", "8800007202", "88.50", "S7002");
        assertTrue(waitFor(() -> "会员余额不足".equals(dialogText()), 15));
        // A null adapter shows that the payment list was never built, so no pay button could be
        // pressed.
        assertNull(Screen.list(main).getAdapter());
    }

    @Test
    public void failuresFromTheReplacementShowTheirMessage() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        scanCard(main, "100001002", "8800007201", "10.00", "S7003");
        assertTrue(waitFor(() -> "FINDPOSINFO发生错误:FAIL_POS不存在或已停用".equals(dialogText()), 15));
        // btn_left leads back to the home page, titled with the branch name, so the next scanCard
        // starts from the same place.
        Screen.click(main.findViewById(R.id.btn_left));
        assertEquals("好味餐厅总店", Screen.title(main));

        scanCard(main, "100001001", "8800007211", "10.00", "S7004");
        assertTrue(waitFor(() -> "该卡尚未开卡或不是本商户的储值卡".equals(dialogText()), 15));
        Screen.click(main.findViewById(R.id.btn_left));

        // The list still shows for this sale code, but confirming returns the already-paid
        // failure.
        scanCard(main, "100001001", "8800007201", "10.00", "S20240601001");
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).contains("确认支付"), 15));
        Screen.list(main).getAdapter().getView(8, null, Screen.list(main)).findViewById(R.id.brn_next).performClick();
        assertTrue(waitFor(() -> "发生了一个错误FAIL_该流水已支付".equals(dialogText()), 15));
    }
}

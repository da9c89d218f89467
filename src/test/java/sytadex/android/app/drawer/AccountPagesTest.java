/*
 * Checks the account pages reached from the side drawer: user and tenant details, changing the
 * password, and unbinding and then binding a phone by SMS code. setUp only resets the shared test
 * state, and each test logs in itself and drives the pages through the Drawer helpers. After a
 * save the tests read results back from the server's dialog text, from DBOper's stored user, or
 * from a fresh login.
 */
package sytadex.android.app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.WelcomeActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Fragment.BoundPhoneFragment;
import sytadex.android.app.Fragment.GlobalFragment;
import sytadex.android.app.Fragment.UnBoundPhoneFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void userAndTenantPagesShowTheLoggedInFieldsAndBackReturnsHome() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Drawer.open(main, R.id.btn_user);
        assertEquals("个人信息", Drawer.title(main));
        List<String> rows = Drawer.rows(Drawer.view(main, R.id.listView));
        // Each row is its label and value joined without a separator, as Drawer.rows builds it.
        assertTrue(rows.toString(), rows.containsAll(List.of("姓名:王好味", "所属门店:好味餐厅总店", "角色:管理员", "手机号:13800000001")));
        Drawer.back(main);
        // Back returns to the home page, whose title is the store name.
        assertEquals("好味餐厅总店", Drawer.title(main));
        assertTrue(Drawer.content(main) instanceof GlobalFragment);

        Drawer.open(main, R.id.btn_tenant);
        assertEquals("商户信息", Drawer.title(main));
        assertEquals(List.of("商户号:100001", "商户名称:好味餐厅", "业态:餐饮", "联系人:王好味", "手机号:13800000001", "地址:滨江路8号"),
                Drawer.rows(Drawer.view(main, R.id.listView)));
        Drawer.back(main);
        assertEquals("好味餐厅总店", Drawer.title(main));
    }

    /**
     * Fills the old, new and confirm fields in order, then presses the confirm button.
     */
    private static void changePassword(MainActivity main, String old, String pw, String again) {
        ((EditText) Drawer.view(main, R.id.old_pw_et)).setText(old);
        ((EditText) Drawer.view(main, R.id.new_pw_et)).setText(pw);
        ((EditText) Drawer.view(main, R.id.newc_pw_et)).setText(again);
        Drawer.click(Drawer.view(main, R.id.btn_sure));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldThenOnlyTheNewOneLogsIn() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Drawer.open(main, R.id.btn_changepw);
        assertEquals("修改密码", Drawer.title(main));
        // A confirmation that does not match is flagged as an error on the confirm field itself.
        changePassword(main, "haowei123", "fresh456", "fresh457");
        assertEquals("两次输入不一致", ((EditText) Drawer.view(main, R.id.newc_pw_et)).getError().toString());
        // A wrong old password is only caught by the server, so the check waits for the dialog.
        changePassword(main, "haowei000", "fresh456", "fresh456");
        assertTrue(waitFor(() -> dialogText() != null && dialogText().contains("原密码错误"), 10));

        changePassword(main, "haowei123", "fresh456", "fresh456");
        assertTrue(waitFor(() -> "密码修改成功!请牢记您的新密码".equals(dialogText()), 10));
        Drawer.okDialog();
        assertEquals("好味餐厅总店", Drawer.title(main));

        // MyResManager is invalidated before WelcomeActivity starts, and the welcome screen then
        // goes straight to MainActivity; after that, a fresh login with the old password must
        // fail.
        MyResManager.invalidate();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppTestSupport.waitForStart(welcome, 20).getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneET)).setText("haowei");
        ((EditText) login.findViewById(R.id.pwET)).setText("haowei123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> "登录失败：账号或密码错误".equals(dialogText()), 20));
    }

    @Test
    public void phoneButtonUnbindsTheBoundPhoneThenBindsANewOneByCode() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Drawer.open(main, R.id.btn_phone);
        assertEquals("解绑手机", Drawer.title(main));
        assertEquals("原手机号:13800000001", ((EditText) Drawer.view(main, R.id.old_phone_et)).getText().toString());
        Drawer.click(Drawer.view(main, R.id.btn_sure));
        assertTrue(waitFor(() -> "操作成功！".equals(dialogText()), 10));
        Drawer.okDialog();
        // Unbinding stores an empty bind mobile for the user.
        assertEquals("", DBOper.getUserInformation(main).getBindMobile());

        Drawer.open(main, R.id.btn_phone);
        assertEquals("绑定手机", Drawer.title(main));
        // With no phone bound, the same drawer button opens the bind page.
        assertTrue(Drawer.content(main) instanceof BoundPhoneFragment);
        ((EditText) Drawer.view(main, R.id.phoneET)).setText("13900000009");
        Drawer.click(Drawer.view(main, R.id.btn_getcode));
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        String code = AppTestSupport.smsCode("13900000009");
        EditText codeET = Drawer.view(main, R.id.codeET);
        // The wrong code is the real code plus one, wrapped modulo 1000000 and padded to six
        // digits, so 999999 becomes "000000" and never equals the real code.
        codeET.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        Drawer.click(Drawer.view(main, R.id.btn_next));
        assertTrue(waitFor(() -> dialogText() != null && dialogText().contains("验证码错误"), 10));
        // The next button is still enabled after a wrong code, so the right code can be sent on
        // the same page.
        assertTrue(Drawer.view(main, R.id.btn_next).isEnabled());

        codeET.setText(code);
        Drawer.click(Drawer.view(main, R.id.btn_next));
        assertTrue(waitFor(() -> "操作成功！请牢记您的新手机号".equals(dialogText()), 10));
        Drawer.okDialog();
        assertEquals("13900000009", DBOper.getUserInformation(main).getBindMobile());
        Drawer.open(main, R.id.btn_phone);
        // Once a phone is bound, the phone button opens the unbind page for the new number.
        assertTrue(Drawer.content(main) instanceof UnBoundPhoneFragment);
        assertEquals("原手机号:13900000009", ((EditText) Drawer.view(main, R.id.old_phone_et)).getText().toString());
    }
}

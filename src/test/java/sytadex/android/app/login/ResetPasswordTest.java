/*
 * Walks the password reset flow that opens from the login form: send an SMS code, check it, then
 * set a new password on a second page. The helpers type into fields by id and tap buttons. verify
 * and page tell the second page from a refusal toast. The tests check the refusals and that after
 * a reset only the new password logs in.
 */
package sytadex.android.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.RegisterActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.RegisterSubmitFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * It must match the owner's bound mobile in the test backend, or no code is sent.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Opens the reset page from the login form's reset button. */
    private static RegisterActivity openReset() {
        LoginActivity login = AppTestSupport.openLogin();
        login.findViewById(R.id.button4).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The "RST" type makes the shared register screen run in reset mode, with its own title.
        assertEquals("RST", intent.getStringExtra("type"));
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("找回密码", title(reset));
        return reset;
    }

    private static String title(RegisterActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the code the test backend recorded for the phone after the sent toast appears.
     */
    private static String sendCode(RegisterActivity reset) {
        type(reset.findViewById(R.id.id_fragment_content), R.id.phoneET, PHONE);
        reset.findViewById(R.id.btn_getcode).performClick();
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        return AppTestSupport.smsCode(PHONE);
    }

    /** Types the code, taps next and returns the page that opens (null when none does). */
    private static Fragment verify(RegisterActivity reset, String code) {
        // Clearing old toasts means any toast counted next comes from this tap.
        ShadowToast.reset();
        type(reset.findViewById(R.id.id_fragment_content), R.id.codeET, code);
        reset.findViewById(R.id.btn_next).performClick();
        // The wait ends on either a refusal toast or the second page, and page() then decides
        // which one happened.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || page(reset) != null, 10);
        return page(reset);
    }

    private static Fragment page(RegisterActivity reset) {
        Fragment f = reset.getFragmentManager().findFragmentById(R.id.id_fragment_content);
        // Any other fragment, such as the code page, counts as no page.
        return f instanceof RegisterSubmitFragment ? f : null;
    }

    /**
     * The password page reuses the phoneET and codeET ids for its two password fields.
     */
    private static void submit(Fragment page, String pw1, String pw2) {
        type(page.getView(), R.id.phoneET, pw1);
        type(page.getView(), R.id.codeET, pw2);
        page.getView().findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void resetBySmsCodeThenNewPasswordLogsInAndOldFails() {
        RegisterActivity reset = openReset();
        Fragment page = verify(reset, sendCode(reset));
        assertEquals("重置密码", title(reset));
        submit(page, "newpass88", "newpass88");
        assertTrue(waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(reset.isFinishing());

        LoginActivity login = AppTestSupport.openLogin();
        type(login.getWindow().getDecorView(), R.id.phoneET, "haowei");
        type(login.getWindow().getDecorView(), R.id.pwET, "haowei123");
        login.findViewById(R.id.btn_login).performClick();
        // The old password now fails with the normal wrong-password dialog.
        assertTrue(waitFor(() -> "登录失败：账号或密码错误".equals(AppTestSupport.dialogText()), 20));
        // Logging in with the new password is left to loginAs, which succeeds only with the right
        // credentials.
        AppTestSupport.loginAs("haowei", "newpass88");
    }

    @Test
    public void resetRefusesBadPhoneWrongCodeAndUnequalPasswords() {
        RegisterActivity reset = openReset();
        type(reset.findViewById(R.id.id_fragment_content), R.id.phoneET, "12800000001");
        reset.findViewById(R.id.btn_getcode).performClick();
        // A number starting with 12 is refused before sending, and the next button gives the same
        // toast.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(reset);
        // Adding one modulo 1000000 and padding to six digits always gives a different six-digit
        // code, so 999999 becomes 000000. The server then refuses it.
        assertNull(verify(reset, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)));
        assertEquals("发生了一个错误:FAIL_验证码错误", ShadowToast.getTextOfLatestToast());
        // A five-digit code is refused on the device, before any request.
        type(reset.findViewById(R.id.id_fragment_content), R.id.codeET, code.substring(1));
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        Fragment page = verify(reset, code);
        submit(page, "abc12", "abc12");
        // Five characters is below the six-character minimum.
        assertEquals("请输入正确的密码，长度不少于6位", ShadowToast.getTextOfLatestToast());
        submit(page, "newpass88", "newpass89");
        assertEquals("两次输入的密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        // After refused submits the reset screen stays open.
        assertFalse(reset.isFinishing());
    }
}

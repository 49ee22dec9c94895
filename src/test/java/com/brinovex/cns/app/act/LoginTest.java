/*
 * Drives RegisterActivity against the test backend: asking for an SMS code, reading it off the
 * server, and logging in to reach MainAct. It also covers local validation messages, server
 * refusals, an unreachable server, and replies arriving after the screen is destroyed. The
 * server's smsCode lookup shows whether a code has been issued and, once it turns null, that a
 * login used it.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.UserInfo;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** SMS code and login. */
public class LoginTest extends AppTestBase {
    /**
     * The seeded user's username; requests for it are expected to succeed, unlike those for
     * 13700000000.
     */
    static final String PHONE = "13800138001";

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void type(RegisterActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_verification_code)).setText(code);
    }

    @Test
    public void codeThenLoginOpensMain() {
        RegisterActivity activity = open();
        type(activity, PHONE, "");
        click(activity.findViewById(R.id.verification_btn));
        // Waits for the button label to end in 秒 before reading the code from the server.
        waitFor(() -> text(activity, R.id.verification_btn).endsWith("秒"));
        String code = server.smsCode(PHONE);
        assertNotNull(code);

        type(activity, PHONE, code);
        click(activity.findViewById(R.id.btn_submit));
        waitFor(() -> !db().findAll(UserInfo.class).isEmpty());
        List<UserInfo> users = db().findAll(UserInfo.class);
        assertEquals("10001", users.get(0).getECode());
        // The stored device number is the push registration id, not anything typed in.
        assertEquals(PushAgent.getInstance(activity).getRegistrationId(), users.get(0).getDev_num());
        // Navigation may come after the save, so it is waited for separately.
        waitFor(() -> MainAct.class.getName().equals(nextStarted(activity)));
    }

    @Test
    public void wrongInputIsRefused() {
        RegisterActivity activity = open();
        type(activity, "1380013", "");
        click(activity.findViewById(R.id.verification_btn));
        // Local checks answer at once, without waitFor.
        assertEquals("请输入正确的手机号", toast());

        type(activity, "", "");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("手机号码不能为空", toast());
        type(activity, PHONE, "");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("验证码不能为空", toast());

        // A code the server never issued.
        type(activity, PHONE, "000000x");
        click(activity.findViewById(R.id.btn_submit));
        // The button must stay disabled while the request runs. Waiting for it to be enabled again
        // is how the test knows the answer has been handled.
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(db().findAll(UserInfo.class).isEmpty());
        assertNull(nextStarted(activity));
        assertEquals("验证码错误，请重新输入", toast());
        assertEquals("登录", text(activity, R.id.btn_submit));

        // A second failure shows its own message, not the first one's.
        type(activity, "13700000000", "123456");
        // The latest toast must change to this failure's text, so each failure sets its own
        // message.
        click(activity.findViewById(R.id.btn_submit));
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("该手机号尚未注册，请联系管理员", toast());
    }

    @Test
    public void unreachableServerReleasesTheButton() {
        RegisterActivity activity = open();
        // Port 1 on loopback is expected to refuse; the button is re-enabled and its label
        // restored.
        System.setProperty("cns.server.url", "http://127.0.0.1:1/");
        type(activity, PHONE, "123456");
        click(activity.findViewById(R.id.btn_submit));
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("连接服务器失败", toast());
        assertEquals("登录", text(activity, R.id.btn_submit));
    }

    @Test
    public void repliesAfterLeavingAreHarmless() throws Exception {
        // The code held before, possibly null; the poll below ends when the server holds a
        // different one.
        String old = server.smsCode(PHONE);
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(screen.get(), PHONE, "");
        click(screen.get().findViewById(R.id.verification_btn));
        for (int i = 0; i < 500 && Objects.equals(old, server.smsCode(PHONE)); i++) Thread.sleep(10);
        // Destroyed before the reply is handled, yet the sent toast must still appear.
        screen.destroy();
        waitFor(() -> "验证码已发送，请注意查收".equals(toast()));

        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(screen.get(), PHONE, server.smsCode(PHONE));
        click(screen.get().findViewById(R.id.btn_submit));
        // The server's code turning null marks the login as processed. The screen is then
        // destroyed, and the late reply is handled by the idle after the pause; passing means
        // nothing threw.
        for (int i = 0; i < 500 && server.smsCode(PHONE) != null; i++) Thread.sleep(10);
        screen.destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownPhoneGetsTheServersMessage() {
        RegisterActivity activity = open();
        type(activity, "13700000000", "");
        click(activity.findViewById(R.id.verification_btn));
        waitFor(() -> toast() != null);
        assertEquals("该手机号尚未注册，请联系管理员", toast());
        assertEquals("验证码", text(activity, R.id.verification_btn));
        // An unregistered phone gets no code on the server, and the button keeps its label.
        assertNull(server.smsCode("13700000000"));
    }
}

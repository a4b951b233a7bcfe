/*
 * Robolectric tests of the account screens against the local test server from AppCase. They cover
 * login, its input checks and the forgot-password hand-off, registration with a verification code,
 * the code button's countdown, and password reset. Each test fills fields with type, presses
 * buttons with click, then waits for the recorded request, a toast or the activity finishing.
 * Replies are set per path beforehand, and a path without one answers 404. The order in which each
 * form checks its fields is fixed by reading the latest toast after every bad case.
 */
package cn.rennerix.recycing.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.rennerix.recycing.user.activity.ForgetPwdActivity;
import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.activity.MainActivity;
import cn.rennerix.recycing.user.activity.RegisterActivity;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import java.time.Duration;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppCase {

    @Test
    public void loginStoresTheTokenThatTheNextRequestSends() throws Exception {
        // The reply gives userId as a JSON number; the stored USER_ID is later read back as the
        // string "7".
        replies.put("/user/login", ok("{\"token\":\"abc123\",\"userId\":7}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_number, "13900000000");
        // The password contains &, =, a space and a non-ASCII character, so the checks below prove
        // that it is encoded into the query and decoded intact.
        type(login, R.id.ed_pwd, "se&c=ret 密");
        click(login, R.id.rl_login);
        HttpUrl url = request("/user/login").getRequestUrl();
        assertEquals("13900000000", url.queryParameter("cellphone"));
        assertEquals("se&c=ret 密", url.queryParameter("password"));
        // The login query carries exactly three parameters: cellphone, password and loginType.
        // Anything extra fails here.
        assertEquals(3, url.querySize());
        assertEquals("cellphone", url.queryParameter("loginType"));
        // Login finishes itself only after handling the reply, so the stored values are read after
        // waiting for that.
        await(() -> login.isFinishing());
        assertEquals("abc123", PreferencesUtils.getString(app, "USER_TOKEN"));
        assertEquals("7", PreferencesUtils.getString(app, "USER_ID"));
        assertEquals("13900000000", PreferencesUtils.getString(app, "PHONE_NUMBER"));
        // The password itself must not be persisted.
        assertNull(PreferencesUtils.getString(app, "PWD"));
        assertEquals(MainActivity.class, nextStarted());

        replies.put("/user/wallet", ok("{\"scroe\":1.0}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A screen built after login proves that the stored token goes out in the Fx-Token header
        // of the next request.
        assertEquals("abc123", request("/user/wallet").getHeader("Fx-Token"));
    }

    @Test
    public void loginChecksItsInputInOrder() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row gives phone, password and the expected toast; in the last row a password of one
        // space is rejected as missing.
        String[][] cases = {{"", "x", "请输入用户手机号码"}, {"1390000", "x", "请输入正确的手机号码"},
                {"13900000000", " ", "请输入手机密码"}};
        for (String[] c : cases) {
            type(login, R.id.ed_phone_number, c[0]);
            type(login, R.id.ed_pwd, c[1]);
            click(login, R.id.rl_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The forgot-password link runs the same phone-format check before opening
        // ForgetPwdActivity with the phone as the phoneNumber extra.
        type(login, R.id.ed_phone_number, "1390000");
        click(login, R.id.tv_forget_pwd);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_phone_number, "13900000000");
        click(login, R.id.tv_forget_pwd);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13900000000", intent.getStringExtra("phoneNumber"));
        // None of the failed checks or the navigation may reach the server.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void registerAsksForACodeThenRegisters() throws Exception {
        // ok("null") gives a success envelope with null data, which is all these two endpoints
        // need.
        replies.put("/user/vcode", ok("null"));
        replies.put("/user/register", ok("null"));
        // The phoneNumber extra prefills the phone field, so the code request goes out without
        // typing it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phoneNumber", "13911112222")).setup().get();
        click(register, R.id.tv_get_verification);
        HttpUrl url = request("/user/vcode").getRequestUrl();
        assertEquals("register", url.queryParameter("type"));
        assertEquals("13911112222", url.queryParameter("cellphone"));
        awaitToast("验证码发送成功");
        type(register, R.id.ed_verification, "123456");
        type(register, R.id.ed_pwd, "pw");
        click(register, R.id.rl_register);
        url = request("/user/register").getRequestUrl();
        assertEquals("123456", url.queryParameter("vcode"));
        assertEquals("pw", url.queryParameter("password"));
        awaitToast("注册成功");
        // Registration finishes the screen after its success toast.
        assertTrue(register.isFinishing());
    }

    /** Register and reset check phone, code and password in this order, each with its message. */
    private static void assertCodeFormMessagesInOrder(Activity form, int submit) {
        // Each row is phone, code, password and the expected toast. Only the first field not yet
        // covered is bad, so the rows fix the order: phone missing, phone format, code, password.
        String[][] cases = {{"", "1", "p", "请输入手机号码!"}, {"139", "1", "p", "请输入正确的手机号码!"},
                {"13900000000", "", "p", "请输入验证码!"}, {"13900000000", "1", "", "请输入密码!"}};
        for (String[] c : cases) {
            type(form, R.id.ed_phone_number, c[0]);
            type(form, R.id.ed_verification, c[1]);
            type(form, R.id.ed_pwd, c[2]);
            click(form, submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerChecksItsInputInOrder() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Without the phoneNumber extra the phone field starts empty.
        assertEquals("", ((TextView) register.findViewById(R.id.ed_phone_number)).getText().toString());
        assertCodeFormMessagesInOrder(register, R.id.rl_register);
        type(register, R.id.ed_phone_number, "139");
        // The code button checks the phone format as well and sends nothing when it fails.
        click(register, R.id.tv_get_verification);
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void theCountdownLocksTheCodeButtonUntilItEndsOrFails() throws Exception {
        replies.put("/user/vcode", ok("null"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView button = register.findViewById(R.id.tv_get_verification);
        type(register, R.id.ed_phone_number, "13900000000");
        click(register, R.id.tv_get_verification);
        awaitToast("验证码发送成功");
        // Thirty seconds into the countdown, the button shows the remaining seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString().endsWith("秒"));
        click(register, R.id.tv_get_verification);
        // The sleep gives any request from the locked click time to arrive before the count is
        // taken; exactly one request means the click sent nothing.
        Thread.sleep(200);
        assertEquals(1, requests.size());
        // After 61 seconds in total the countdown has ended and the button reads 重新发送.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", button.getText().toString());

        // A refusal shows the server's message and leaves the button unlocked. The next click
        // sends again, for 3 requests in all, since the locked click sent none.
        replies.put("/user/vcode", error(1, "发送太频繁"));
        click(register, R.id.tv_get_verification);
        awaitToast("发送太频繁");
        assertEquals("重新发送", button.getText().toString());
        click(register, R.id.tv_get_verification);
        await(() -> requests.size() == 3);
    }

    @Test
    public void resetSetsANewPasswordWithTheForgetPasswordCode() throws Exception {
        replies.put("/user/vcode", ok("null"));
        replies.put("/user/password/reset", ok("null"));
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent().putExtra("phoneNumber", "13911112222")).setup().get();
        click(forget, R.id.tv_get_verification);
        // The forgot-password screen asks for its code with type forget_password instead of
        // register.
        assertEquals("forget_password", request("/user/vcode").getRequestUrl().queryParameter("type"));
        type(forget, R.id.ed_verification, "654321");
        type(forget, R.id.ed_pwd, "newpw");
        click(forget, R.id.rl_ok);
        HttpUrl url = request("/user/password/reset").getRequestUrl();
        assertEquals("13911112222", url.queryParameter("cellphone"));
        // The reset sends the new password under newPassword, not password.
        assertEquals("newpw", url.queryParameter("newPassword"));
        assertEquals("654321", url.queryParameter("vcode"));
        awaitToast("修改成功");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void resetChecksItsInputInOrderAndShowsTheServersRefusal() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertCodeFormMessagesInOrder(forget, R.id.rl_ok);
        assertTrue(requests.isEmpty());
        replies.put("/user/password/reset", error(1, "验证码错误"));
        // The shared checks end with the password empty; typing one makes every field valid, so
        // the reset is sent and the server's error text becomes the toast.
        type(forget, R.id.ed_pwd, "p");
        click(forget, R.id.rl_ok);
        awaitToast("验证码错误");
    }
}

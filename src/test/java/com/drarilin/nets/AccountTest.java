/*
 * Robolectric tests of login, registration, logout and token expiry. Each test drives screens
 * through TestBase helpers, then checks the next started intent, the last toast and the token and
 * user id kept in PrefManager. The helpers server(null) and online() switch the backend off and
 * back on, which lets a test check failure handling.
 */
package com.drarilin.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.activity.LoginActivity;
import com.drarilin.nets.activity.Regist2Activity;
import com.drarilin.nets.activity.RegisterActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends TestBase {

    @Test
    public void startWithoutLoginOpensLoginAndWithLoginShowsTabs() {
        // With no stored login, MainActivity sends the user straight to LoginActivity.
        start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // After login there are four tabs, and the one at index 3 is titled 我的.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("我的", pager.getAdapter().getPageTitle(3));
        // All five home entries must be visible on the first tab.
        for (int id : new int[]{R.id.index_up, R.id.index_down, R.id.index_scan, R.id.index_jijian, R.id.index_qianshou}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void loginStoresTokenAndOpensTabs() {
        LoginActivity login = start(LoginActivity.class);
        // A phone number without a password is refused locally with a toast and no navigation.
        type(login, R.id.login_phone, PHONE);
        click(login, R.id.login_btn);
        assertEquals("请输入密码!", toast());
        assertNull(nextStarted());

        type(login, R.id.login_pwd, "wrong-pass");
        click(login, R.id.login_btn);
        // A wrong password leaves the token empty and stays on the login page.
        assertEquals("", PrefManager.instance().getToken());
        assertNull(nextStarted());
        assertEquals("账号或密码错误", toast());

        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A correct login stores a non-empty token and user id, then opens MainActivity.
        assertNotEquals("", PrefManager.instance().getToken());
        assertNotEquals("", PrefManager.instance().getUserId());
    }

    @Test
    public void registerThenLogIn() {
        String phone = "13911112222";
        RegisterActivity register = start(RegisterActivity.class);
        // Ten digits are refused before any code is sent.
        type(register, R.id.regist_phon, "1391111222");
        click(register, R.id.regist_send);
        assertEquals("请输入11位正确手机号码!", toast());

        type(register, R.id.regist_phon, phone);
        click(register, R.id.regist_send);
        // Reads the code the backend issued for this phone, so the test can type both right and
        // wrong codes.
        String code = backend.code(phone);

        // Picks a code that surely differs from the real one: if the real code is 000000, it types
        // 111111, otherwise 000000.
        type(register, R.id.regist_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.regist_next);
        assertEquals("验证码错误", toast());
        assertNull(nextStarted());
        type(register, R.id.regist_code, code);
        click(register, R.id.regist_next);
        Intent step2 = nextStarted();
        assertEquals(Regist2Activity.class.getName(), step2.getComponent().getClassName());

        Regist2Activity second = start(Regist2Activity.class, step2);
        // Each row holds the password, the repeated password and the expected toast. The rows
        // cover an empty password, a 5-character one and a mismatch, in that order.
        String[][] refused = {{"", "", "请设置密码!"}, {"12345", "12345", "密码长度不足6位!"}, {"abcdef", "abcdeg", "两次输入密码不一致!"}};
        for (String[] c : refused) {
            type(second, R.id.regist_pwd, c[0]);
            type(second, R.id.regist_rePwd, c[1]);
            click(second, R.id.regist_btn);
            assertEquals(c[2], toast());
        }
        type(second, R.id.regist_pwd, "abcdef");
        type(second, R.id.regist_rePwd, "abcdef");
        // With the backend off, a valid form fails with 网络请求失败. After online(), the same click
        // registers and opens MainActivity.
        server(null);
        click(second, R.id.regist_btn);
        assertEquals("网络请求失败", toast());
        online();
        click(second, R.id.regist_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotEquals("", PrefManager.instance().getUserId());

        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("password", "abcdef");
        // The new account can then log in directly through HttpUtils with the password it was
        // given.
        assertTrue(call(HttpUtils.login(Utils.json_To_RequestBody(body.toJSONString()))).getBoolean("result"));
    }

    @Test
    public void logoutFromUserTabOpensLoginAndForgetsToken() {
        login();
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Lets the page switch and its queued work run before the logout button is clicked.
        idle();
        click(main, R.id.loginOut);
        // Confirms the logout dialog; idle then lets the logout complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", PrefManager.instance().getToken());
        // Logging out both clears the token and finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void unknownTokenOpensLogin() {
        // The backend does not know this token, so the user tab's request fails. That sends the
        // app to LoginActivity and clears the stored token.
        PrefManager.instance().setToken("expired-token");
        PrefManager.instance().setUserId("1");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", PrefManager.instance().getToken());
    }
}

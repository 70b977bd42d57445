/*
 * Exercises login and registration: reaching the login screen from MainActivity, field checks in
 * their order, the server's success and refusal answers, and what gets stored. signedIn reads
 * KeyValueManager's access token, and each successful path waits on that token. Only after the
 * token is stored does a test check the stored user info and that the screen is finishing.
 * Registration uses a phone number built from the clock, so repeated runs do not hit an
 * already-registered number.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.jp.LoginActivity;
import com.zentador.school.ai.ui.jp.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in and register, from the login screen MainActivity opens without an access token. */
public class LoginTest extends AppTestCase {

    private static LoginActivity loginScreen() {
        // A plain intent with no stored token makes MainActivity start the login screen, which is
        // then opened from the started intent.
        MainActivity main = open(MainActivity.class, new Intent());
        return open(LoginActivity.class, startedAmong(main, LoginActivity.class));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean signedIn() {
        // Signed in means the stored access token is not empty.
        return !KeyValueManager.getInstance().getAccessToken().isEmpty();
    }

    @Test
    public void rightPairStoresTokenAndUidAndCloses() {
        LoginActivity login = loginScreen();
        type(login, R.id.nameEdt, "13800000000");
        type(login, R.id.pwdEdt, "123456");
        click(login, R.id.loginBtn);
        // With the right pair, wait for the token, then idle so the screen's finish has run.
        waitUntil(LoginTest::signedIn);
        idleFor(100);

        // User info is stored as JSON: the uid must be 1, and the token inside must equal the
        // separately stored access token.
        UserInfo stored = new Gson().fromJson(KeyValueManager.getInstance().getUserInfo(), UserInfo.class);
        assertEquals(1, (int) stored.getUid());
        assertEquals(KeyValueManager.getInstance().getAccessToken(), stored.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordShowsItsToast() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Checks run in order: with both fields empty the phone toast comes first, and filling
        // only the phone brings the password toast.
        click(login, R.id.loginBtn);
        assertEquals(login.getString(R.string.not_home_str), ShadowToast.getTextOfLatestToast());
        type(login, R.id.nameEdt, "13800000000");
        click(login, R.id.loginBtn);
        assertEquals(login.getString(R.string.not_pwd_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPairShowsFailureAndStaysOpen() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.nameEdt, "13800000000");
        type(login, R.id.pwdEdt, "wrong");
        click(login, R.id.loginBtn);
        // A failed login is reported by toast; the idle after it gives any late finish or token
        // write time to show.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(200);

        assertFalse(signedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginOverAnotherRequestsWaitDialogLeavesNoDialogOpen() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Shows a wait dialog before the login so that the login meets one already open; after the
        // failed login that earlier dialog must no longer be showing.
        login.showDialog(); // another request's wait dialog
        idleFor(100);
        Dialog earlier = ShadowDialog.getLatestDialog();
        type(login, R.id.nameEdt, "13800000000");
        type(login, R.id.pwdEdt, "wrong");
        click(login, R.id.loginBtn);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(200);

        assertFalse(earlier.isShowing());
    }

    @Test
    public void registerLinkOpensRegisterWhereANewPhoneRegistersAndLogsIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.loginTipsTx);
        assertTrue(login.isFinishing());
        RegisterActivity register = open(RegisterActivity.class, started(login, RegisterActivity.class));

        // A fresh 11-digit phone: 139 plus the last eight digits of nanoTime, zero-padded, so a
        // nanoTime of 1234 gives 13900001234.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.cBoxEnXieyi)).setChecked(true);
        click(register, R.id.btn_register_submit);
        waitUntil(LoginTest::signedIn);
        idleFor(100);

        assertEquals(register.getString(R.string.registered_successfully_str), ShadowToast.getTextOfLatestToast());
        // A uid above 1 shows that a new account was made rather than logging in as uid 1.
        assertTrue(QingnaiApp.getApplication().getUid() > 1);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksPhonePasswordAndAgreementInTurn() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Phone, then password, then the agreement checkbox; each field filled moves the toast on
        // to the next missing item.
        click(register, R.id.btn_register_submit);
        assertEquals(register.getString(R.string.not_home_str), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, "13900000000");
        click(register, R.id.btn_register_submit);
        assertEquals(register.getString(R.string.not_pwd_str), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_pwd, "abc123");
        click(register, R.id.btn_register_submit);
        assertEquals(register.getString(R.string.nusclected_term_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredPhoneShowsTheServersRefusal() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // This phone is the one the login tests sign in with, so it is already registered and the
        // server refuses it.
        type(register, R.id.et_register_phone, "13800000000");
        type(register, R.id.et_register_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.cBoxEnXieyi)).setChecked(true);
        click(register, R.id.btn_register_submit);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(signedIn());
        assertFalse(register.isFinishing());
    }
}

/*
 * Exercises registration and password recovery against the stub server, reading the SMS codes it
 * sends through smsCode and its log. The first test covers the wait between codes, which survives
 * leaving the screen, and the terms step before the account is created. The second covers the
 * daily limit and each local input check in order. The third covers recovery with a mismatched new
 * password and then a matching one. Two helpers count codes from each side: codesKept counts what
 * the app stored and codesSent counts what the server logged.
 */
package com.raldaro.teleconference.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MatchCodeTimes;
import com.raldaro.teleconference.ui.about.PrivacyAndTerms;
import com.raldaro.teleconference.ui.login.ForgotPwdActivity_1;
import com.raldaro.teleconference.ui.login.ForgotPwdActivity_2;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.login.RegActivity;
import com.raldaro.teleconference.ui.main.MainActivity;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration with an SMS code (a 60-second wait between codes, kept when the screen is
 * left; five codes a day) after agreeing to the terms, and password recovery by SMS code.
 */
public class RegisterTest extends TeleTestCase {

    /**
     * Has no account in the first two tests, so registration and code requests are allowed; the
     * recovery test creates it as a user.
     */
    private static final String PHONE = "13900139001";

    private void openLogin() {
        host.launch();
        host.advance(2000);
        host.waitFor(LoginActivity.class);
    }

    /** The codes the registration screen counts for the phone today (it keeps them in FinalDb). */
    private int codesKept(String phone) {
        // Opens the database file the registration screen writes to and counts its MatchCodeTimes
        // rows for the phone, giving the app's own count toward the daily limit.
        return FinalDb.create(RuntimeEnvironment.getApplication(), "matchCodeTimes.db", false)
                .findAllByWhere(MatchCodeTimes.class, "phoneNumber = '" + phone + "'").size();
    }

    private int codesSent(String phone) {
        int n = 0;
        // The stub server logs each code it sends as a line starting with "SMS to " and the
        // number.
        for (String line : server.getLog()) {
            if (line.startsWith("SMS to " + phone)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void registersWithTheSmsCodeAfterAgreeingToTheTerms() {
        openLogin();
        host.click(R.id.reg_account);
        host.waitFor(RegActivity.class);
        host.type(R.id.enter_phone, PHONE);
        host.click(R.id.get_security_code);
        host.waitFor("the code", () -> smsCode(PHONE) != null, 10000);
        assertTrue(host.text(R.id.get_security_code).startsWith(str(R.string.wait)));
        assertFalse(host.view(R.id.get_security_code).isClickable());

        // The wait goes on when the screen is left and opened again.
        host.back();
        host.click(R.id.reg_account);
        host.waitFor(RegActivity.class);
        assertTrue(host.text(R.id.get_security_code).startsWith(str(R.string.wait)));
        // 60000 ms is the full wait. After it the button shows its normal text again and can be
        // clicked.
        host.advance(60000);
        assertEquals(str(R.string.get_security_code), host.text(R.id.get_security_code));
        assertTrue(host.view(R.id.get_security_code).isClickable());

        host.type(R.id.enter_phone, PHONE);
        host.type(R.id.enter_security_code, smsCode(PHONE));
        host.type(R.id.enter_pwd, "abc123");
        // The terms are not agreed yet, so the screen refuses even though the code and password
        // are valid.
        host.click(R.id.btn_sure);
        waitForDialog(str(R.string.read_and_agree));
        ok();
        host.click(R.id.check_terms);
        host.waitFor(PrivacyAndTerms.class);
        host.click(R.id.agree);
        host.waitFor(RegActivity.class);
        // Agreeing on the terms screen ticks the checkbox when the app returns here, so the next
        // tap registers.
        assertTrue(((CheckBox) host.view(R.id.accept_agreement_checkbox)).isChecked());
        host.click(R.id.btn_sure);

        // Back on the login screen with the new account filled in; it logs in.
        host.waitFor(LoginActivity.class);
        Store.User u = server.store().user(PHONE);
        assertNotNull(u);
        assertEquals("abc123", u.password);
        assertEquals(PHONE, host.text(R.id.input_phone));
        assertEquals("abc123", host.text(R.id.input_pwd));
        host.click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        assertFalse(u.token.isEmpty());
    }

    @Test
    public void keepsThePasswordRulesAndGivesFiveCodesADay() {
        Store.User registered = user("13900139002", "abc123");
        openLogin();
        host.click(R.id.reg_account);
        host.waitFor(RegActivity.class);

        // A phone that has an account gets no code.
        host.type(R.id.enter_phone, registered.phone);
        host.click(R.id.get_security_code);
        // The server's answer for a number that already has an account. After a second no code was
        // sent and none was counted.
        waitForDialog("该手机号已注册");
        ok();
        host.advance(1000);
        assertNull(smsCode(registered.phone));
        assertEquals(0, codesKept(registered.phone));

        host.type(R.id.enter_phone, PHONE);
        // Each round waits until the app has counted i codes, then advances the 60 s wait so the
        // button works again. For example, round 3 waits for three kept codes. After five rounds
        // the sixth tap reaches the daily limit.
        for (int i = 1; i <= 5; i++) {
            host.click(R.id.get_security_code);
            final int sent = i;
            host.waitFor("code " + i, () -> codesKept(PHONE) == sent, 10000);
            host.advance(60000);
        }
        host.click(R.id.get_security_code);
        waitForDialog(str(R.string.verify_code_over_5));
        ok();
        // The refused sixth request sent nothing and did not start a new wait on the button.
        assertEquals(5, codesSent(PHONE));
        assertEquals(str(R.string.get_security_code), host.text(R.id.get_security_code));

        host.click(R.id.check_terms);
        host.waitFor(PrivacyAndTerms.class);
        host.click(R.id.agree);
        host.waitFor(RegActivity.class);
        // Each row is a code, a password and the expected message. The rows cover an empty code, a
        // five-digit code, an empty password, 4 and 17 characters, one repeated character, letters
        // only and digits only. The code 123456 passes the local code checks, so the password
        // rules are reached.
        String[][] refused = {
                {"", "abc123", str(R.string.enter_security_code)},
                {"12345", "abc123", str(R.string.code_10011)},
                {"123456", "", str(R.string.enter_pwd)},
                {"123456", "ab12", str(R.string.pw_length)},
                {"123456", "abcdefgh12345678x", str(R.string.pw_length)},
                {"123456", "aaaaaa", str(R.string.pw_not_same)},
                {"123456", "abcdef", str(R.string.reminder_pwd_2)},
                {"123456", "123456", str(R.string.reminder_pwd_2)},
        };
        for (String[] r : refused) {
            host.type(R.id.enter_security_code, r[0]);
            host.type(R.id.enter_pwd, r[1]);
            host.click(R.id.btn_sure);
            waitForDialog(r[2]);
            ok();
        }
        // A code that was not sent: the server refuses it.
        String wrong = smsCode(PHONE).equals("000000") ? "000001" : "000000";
        host.type(R.id.enter_security_code, wrong);
        host.type(R.id.enter_pwd, "abc123");
        host.click(R.id.btn_sure);
        waitForDialog(str(R.string.code_10011));
        ok();
        host.top(RegActivity.class);
        // None of the refused attempts created an account.
        assertNull(server.store().user(PHONE));
    }

    @Test
    public void recoversThePasswordWithAnSmsCode() {
        Store.User u = user(PHONE, "abc123");
        openLogin();
        host.click(R.id.forgot_pwd);
        host.waitFor(ForgotPwdActivity_1.class);
        // A phone without an account gets no code.
        host.type(R.id.enter_phone, "13900139009");
        host.click(R.id.get_security_code);
        // The recovery screen asks the server before sending a code, so a number with no account
        // gets this dialog and no code.
        waitForDialog("该手机号未注册");
        ok();
        host.advance(1000);
        assertNull(smsCode("13900139009"));
        host.type(R.id.enter_phone, PHONE);
        host.click(R.id.get_security_code);
        host.waitFor("the code", () -> smsCode(PHONE) != null, 10000);
        host.type(R.id.enter_security_code, smsCode(PHONE));
        host.click(R.id.btn_next);
        host.waitFor(ForgotPwdActivity_2.class);

        host.type(R.id.enter_new_pwd, "xyz789");
        // The two passwords differ only in the last character, and the screen refuses them before
        // anything is saved.
        host.type(R.id.enter_new_pwd_again, "xyz788");
        host.click(R.id.btn_sure);
        waitForDialog(str(R.string.change_pw_not_match));
        ok();
        host.type(R.id.enter_new_pwd_again, "xyz789");
        host.click(R.id.btn_sure);
        waitForDialog(str(R.string.success));
        // The server already holds the new password by the time the success dialog shows.
        assertEquals("xyz789", u.password);
        ok();

        host.waitFor(LoginActivity.class);
        host.type(R.id.input_phone, PHONE);
        host.type(R.id.input_pwd, "xyz789");
        host.click(R.id.btn_login);
        host.waitFor(MainActivity.class);
    }
}

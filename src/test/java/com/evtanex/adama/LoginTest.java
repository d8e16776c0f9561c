/*
 * Robolectric tests for the login screen. A right password stores the login and moves on to the
 * duty screen, wrong or blank input stays put, and a stored login lets the user in while offline.
 * The type helper fills both fields and presses login. Each test then reads the next intent, the
 * latest toast, shared preferences or the TblMyLogin table. The offline test logs in online first,
 * since that login leaves the row the offline attempts are checked against.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.ForgotPasswordActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;
import com.evtanex.adama.dbConnection.TblMyLogin;
import com.evtanex.adama.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private AdamaLoginActivity loginScreen() {
        return open(startApp(), AdamaLoginActivity.class);
    }

    /**
     * Fills both fields and presses login, so each call is one attempt. An empty string leaves its
     * field blank.
     */
    private void type(AdamaLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPasswordSavesLoginAndOpensOnLeaveOrOnDuty() {
        AdamaLoginActivity login = loginScreen();
        type(login, "fa01", "secret");
        Intent next = nextStarted(login);
        assertEquals(OnLeaveOrOnDutyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("id", 0));
        assertEquals("fa01", next.getStringExtra("username"));
        // Both id and faid must be stored as 7. They are read with -1 defaults, so a missing key
        // fails instead of passing.
        assertEquals(7L, Utils.getSp(app(), "id", -1L));
        assertEquals(7L, Utils.getSp(app(), "faid", -1L));
        assertEquals("Ravi Kumar", Utils.getSp(app(), "name", ""));
        assertEquals(1, TblMyLogin.getCount());
        // The stored login row must not hold the typed password as it was entered.
        assertNotEquals("secret", TblMyLogin.getLogin().get(0).getPassword());
    }

    @Test
    public void passwordWithReservedCharactersLogsInOnAWifiOnlyDevice() {
        // Runs on a Wi-Fi-only device with a password holding # and /. The login must still return
        // user 8.
        wifiOnly();
        AdamaLoginActivity login = loginScreen();
        type(login, "fa02", "Green#42/x");
        Intent next = nextStarted(login);
        assertEquals(OnLeaveOrOnDutyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8L, next.getLongExtra("id", 0));
    }

    @Test
    public void wrongPasswordIsRefused() {
        AdamaLoginActivity login = loginScreen();
        type(login, "fa01", "wrong");
        // The refusal toast comes after the server reply, so the test polls for it. After that, no
        // activity may start and no login row may be stored.
        waitFor(() -> "Incorrect user code/password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, TblMyLogin.getCount());
    }

    @Test
    public void blankFieldsShowToastAndSendNothing() {
        AdamaLoginActivity login = loginScreen();
        type(login, "", "secret");
        // Each blank field raises its own toast straight after the click, with no wait needed.
        assertEquals("Username cannot  be Blank", ShadowToast.getTextOfLatestToast());
        type(login, "fa01", "");
        assertEquals("Password cannot be Blank", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish, so the null check below also rules out a late
        // navigation.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineLoginUsesCachedLogin() throws Exception {
        AdamaLoginActivity login = loginScreen();
        type(login, "fa01", "secret");
        // Removes the intent of the online login; this login stores the row that the offline
        // attempts are matched against.
        nextStarted(login);
        goOffline();
        AdamaLoginActivity again = open(new Intent(app(), AdamaLoginActivity.class), AdamaLoginActivity.class);
        // While offline, a wrong password must fail against the stored row, and the right one must
        // open the duty screen with id 7.
        type(again, "fa01", "wrong");
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
        type(again, "fa01", "secret");
        Intent next = nextStarted(again);
        assertEquals(OnLeaveOrOnDutyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("id", 0));
    }

    @Test
    public void cancelClosesAndForgotOpensHelp() {
        AdamaLoginActivity login = loginScreen();
        login.findViewById(R.id.forgot).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes the login activity instead of starting another one.
        assertTrue(login.isFinishing());
    }
}

/*
 * Checks where app start-up leads: startApp returns the Intent launched next, and each test
 * asserts that Intent's target activity, first with no stored login and then after saveLogin has
 * stored one.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;

import org.junit.Test;

import java.io.File;

public class SplashTest extends AppTestBase {

    @Test
    public void withoutSavedLoginCopiesDatabaseAndOpensLogin() {
        Intent next = startApp();
        assertTrue(new File("/data/data/com.evtanex.adama/databases/adama.sqlite").isFile());
        assertEquals(AdamaLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginOpensOnLeaveOrOnDutyWithItsId() {
        saveLogin(7L, "fa01", "Ravi Kumar");
        Intent next = startApp();
        assertEquals(OnLeaveOrOnDutyActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing "id" extra fail this check, since only the saved id 7
        // passes.
        assertEquals(7L, next.getLongExtra("id", 0));
        assertEquals("fa01", next.getStringExtra("username"));
        assertEquals(7L, AdamaLoginActivity.fa);
    }
}

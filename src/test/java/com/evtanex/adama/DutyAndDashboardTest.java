/*
 * Robolectric tests for the screen where a logged-in user marks duty or leave, and for the
 * dashboard that follows. Each test first stores a login for user 7 through the shared base
 * helpers. It then clicks a button and checks two things: the intent that was started next, and
 * the fields that posted returns for the onduty request. The leave path differs from the duty
 * path: it needs a dialog confirmation and a drained main looper before the post or the next
 * screen can be checked.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtanex.adama.activities.CampaignActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.DealerVisitsActivity;
import com.evtanex.adama.activities.EmergencyLeaveActivity;
import com.evtanex.adama.activities.LeaveStatusActivity;
import com.evtanex.adama.activities.LeaveSuccessActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;
import com.evtanex.adama.activities.VillageVisitsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class DutyAndDashboardTest extends AppTestBase {

    /**
     * Stores login id 7 before the screen is opened, and it is read from there. Every id extra and
     * faid value asserted in this class expects that 7.
     */
    private OnLeaveOrOnDutyActivity dutyScreen() {
        saveLogin(7L, "fa01", "Ravi Kumar");
        return open(startApp(), OnLeaveOrOnDutyActivity.class);
    }

    @Test
    public void onDutyPostsStatusAndOpensDashboard() {
        OnLeaveOrOnDutyActivity duty = dutyScreen();
        duty.findViewById(R.id.onDuty).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads a different
        // started activity, or null once none is left.
        Intent next = shadowOf(duty).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("id", 0));
        Map<String, String> post = posted("onduty");
        assertEquals("7", post.get("faid"));
        assertEquals("OnDuty", post.get("status"));
    }

    @Test
    public void onLeaveAsksThenPostsLeave() {
        OnLeaveOrOnDutyActivity duty = dutyScreen();
        duty.findViewById(R.id.onLeave).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only showing the dialog must send nothing; the onduty request waits until the positive
        // button is pressed.
        assertEquals(0, backend.posts("onduty").size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work queued by the button click finish. Without it, neither
        // the next activity nor the post would be there to check.
        shadowOf(Looper.getMainLooper()).idle();
        LeaveSuccessActivity done = open(shadowOf(duty).getNextStartedActivity(), LeaveSuccessActivity.class);
        assertEquals("Your leave for today is marked.", ((TextView) done.findViewById(R.id.message)).getText().toString());
        Map<String, String> post = posted("onduty");
        assertEquals("7", post.get("faid"));
        assertEquals("Leave", post.get("status"));
    }

    @Test
    public void dashboardGreetsAndOpensEachScreenWithTheUsersId() {
        DashboardActivity dashboard = dashboard();
        assertEquals("Welcome, Ravi Kumar", ((TextView) dashboard.findViewById(R.id.greeting)).getText().toString());
        // buttons and screens are parallel arrays, so index i pairs a dashboard button with the
        // activity it must open. For example, index 2 pairs the campaign button with
        // CampaignActivity.
        int[] buttons = {R.id.villageVisits, R.id.dealerVisits, R.id.campaign, R.id.emergencyLeave, R.id.leaveStatus};
        Class<?>[] screens = {VillageVisitsActivity.class, DealerVisitsActivity.class, CampaignActivity.class,
                EmergencyLeaveActivity.class, LeaveStatusActivity.class};
        // Each pass removes one started intent, so every click must start exactly one activity.
        // Otherwise later buttons would be checked against the wrong intent.
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(7L, next.getLongExtra("id", 0));
            assertEquals("fa01", next.getStringExtra("username"));
        }
    }
}

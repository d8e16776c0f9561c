/*
 * Robolectric tests for emergency leave. They cover applying from the dashboard, the three status
 * lists on the leave status screen, and the leave-decision notification raised after an online
 * login. Form tests fill the widgets, accept the confirmation, then check the next intent and the
 * fields posted for leavecount. Lists fill asynchronously, so each check first waits for an
 * adapter count through the base helpers.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.EmergencyLeaveActivity;
import com.evtanex.adama.activities.LeaveStatusActivity;
import com.evtanex.adama.activities.ResultActivity;
import com.evtanex.adama.dbConnection.TblMyLeaveType;

import org.junit.Test;

import java.util.Map;

public class LeaveTest extends AppTestBase {

    @Test
    public void emergencyLeaveIsPostedAndListedAsApplied() {
        DashboardActivity dashboard = dashboard();
        EmergencyLeaveActivity leave = click(dashboard, R.id.emergencyLeave, EmergencyLeaveActivity.class);
        Spinner types = (Spinner) leave.findViewById(R.id.leaveType);
        // The spinner fills asynchronously. Once its three items are in, the leave types are also
        // stored, which the next line checks as three rows in TblMyLeaveType.
        waitForItems(types, 3);
        assertEquals(3, TblMyLeaveType.getCount());
        // Picks the third leave type. The post below must carry that entry's text as its type
        // field.
        select(types, 2);
        ((EditText) leave.findViewById(R.id.oneDay)).setText("2026-12-24");
        ((EditText) leave.findViewById(R.id.moreDays)).setText("2026-12-26");
        ((EditText) leave.findViewById(R.id.comments)).setText("Father in hospital");
        leave.findViewById(R.id.submit).performClick();
        // Submit goes through a confirmation step. The next-screen and post checks only hold after
        // confirm accepts it.
        confirm();
        assertEquals(DashboardActivity.class.getName(), nextStarted(leave).getComponent().getClassName());

        Map<String, String> post = posted("leavecount");
        assertEquals("Family emergency", post.get("type"));
        assertEquals("2026-12-24", post.get("one_day"));
        assertEquals("2026-12-26", post.get("more_days"));
        assertEquals("Father in hospital", post.get("comments"));
        assertEquals("7", post.get("faid"));

        // The same dashboard opens the status screen again, so the leave just sent must now show
        // up in the applied list.
        LeaveStatusActivity status = click(dashboard, R.id.leaveStatus, LeaveStatusActivity.class);
        ListView applied = (ListView) status.findViewById(R.id.applied);
        // Two rows are awaited: the one already applied and the new one at index 1. The new row
        // shows its first and last day joined by " to ".
        waitForItems(applied, 2);
        assertEquals("2026-12-24 to 2026-12-26", cell(applied, 1, R.id.from));
    }

    @Test
    public void leaveStatusListsShowOnlyTheirStatus() {
        LeaveStatusActivity status = click(dashboard(), R.id.leaveStatus, LeaveStatusActivity.class);
        ListView applied = (ListView) status.findViewById(R.id.applied);
        ListView approved = (ListView) status.findViewById(R.id.approved);
        ListView rejected = (ListView) status.findViewById(R.id.rejected);
        // Each list waits for its single row. settle then lets later callbacks run, so the exact
        // counts of 1 below show that no row also landed in another status list.
        waitForItems(applied, 1);
        waitForItems(approved, 1);
        waitForItems(rejected, 1);
        settle();
        assertEquals(1, applied.getAdapter().getCount());
        assertEquals(1, approved.getAdapter().getCount());
        assertEquals(1, rejected.getAdapter().getCount());
        // The applied list shows its timestamp in the status cell, while the approved and rejected
        // lists show theirs in rejected_date.
        assertEquals("2026-12-01 08:30:00", cell(applied, 0, R.id.status));
        assertEquals("2026-11-03 10:00:00", cell(approved, 0, R.id.rejected_date));
        assertEquals("2026-11-21 11:00:00", cell(rejected, 0, R.id.rejected_date));
    }

    @Test
    public void onlineLoginPostsLatestLeaveDecisionOpeningResult() {
        AdamaLoginActivity login = open(startApp(), AdamaLoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("fa01");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login).performClick();
        // The notification appears only after the login's network work ends, so waitFor polls the
        // manager and returns its first notification once there is one.
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty()
                ? null : shadowOf(manager).getAllNotifications().get(0));
        assertEquals("Approved", shadowOf(notice).getContentText().toString());
        // Checks the small icon resource and the intent saved in the content PendingIntent, so
        // tapping the notification must lead to ResultActivity.
        assertEquals(R.drawable.logo, notice.getSmallIcon().getResId());
        assertEquals(ResultActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

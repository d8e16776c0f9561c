/*
 * Robolectric tests for offline behaviour. They cover lists falling back to data stored during an
 * online pass, reports queued in local tables while offline, and the queue being sent at the next
 * online login. cacheOnline walks each list screen online so the tables fill; goOffline then cuts
 * the network, and each screen is reopened and read through the list helper. The queue test counts
 * rows in TblOnDuty, TblMyMeeting, TblMyDealer, TblMyCampaign and TblMyEmergencyLeave to follow
 * every report from queued to sent.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.AdamsDealersInfoActivity;
import com.evtanex.adama.activities.CampaignActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.DealerVisitsActivity;
import com.evtanex.adama.activities.EmergencyLeaveActivity;
import com.evtanex.adama.activities.FormalFarmerMeetingActivity;
import com.evtanex.adama.activities.LeaveStatusActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;
import com.evtanex.adama.activities.ProductInfoActivity;
import com.evtanex.adama.activities.VillageVisitsActivity;
import com.evtanex.adama.dbClasses.LoginDB;
import com.evtanex.adama.dbConnection.TblMyCampaign;
import com.evtanex.adama.dbConnection.TblMyCrop;
import com.evtanex.adama.dbConnection.TblMyDealer;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.dbConnection.TblMyEmergencyLeave;
import com.evtanex.adama.dbConnection.TblMyLogin;
import com.evtanex.adama.dbConnection.TblMyMeeting;
import com.evtanex.adama.dbConnection.TblOnDuty;
import com.evtanex.adama.utils.MultiSelectionSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class OfflineTest extends AppTestBase {

    /**
     * Casting to AdapterView lets spinners and list views share one helper. The view is returned
     * only after waitForItems sees count items, so each count a caller passes is also a check on
     * the list's size.
     */
    private AdapterView<?> list(android.app.Activity screen, int id, int count) {
        AdapterView<?> view = (AdapterView<?>) screen.findViewById(id);
        waitForItems(view, count);
        return view;
    }

    /**
     * Clicks the first village visit once visitCount rows have loaded, then opens the farmer
     * meeting that the click starts.
     */
    private FormalFarmerMeetingActivity meeting(DashboardActivity dashboard, int visitCount) {
        VillageVisitsActivity visits = click(dashboard, R.id.villageVisits, VillageVisitsActivity.class);
        list(visits, R.id.listview4, visitCount).performItemClick(null, 0, 0);
        return open(nextStarted(visits), FormalFarmerMeetingActivity.class);
    }

    /** Opens each screen online once, so that its lists are cached. */
    private DashboardActivity cacheOnline() {
        DashboardActivity dashboard = dashboard();
        FormalFarmerMeetingActivity meeting = meeting(dashboard, 2);
        list(meeting, R.id.key, 2);
        list(meeting, R.id.sub, 2);
        list(meeting, R.id.selectActivity, 3);
        list(meeting, R.id.selectAdamaDealer, 3);
        CampaignActivity campaign = click(dashboard, R.id.campaign, CampaignActivity.class);
        list(campaign, R.id.campaignSpinner, 4);
        list(campaign, R.id.higerAthority, 2);
        list(click(dashboard, R.id.emergencyLeave, EmergencyLeaveActivity.class), R.id.leaveType, 3);
        LeaveStatusActivity status = click(dashboard, R.id.leaveStatus, LeaveStatusActivity.class);
        list(status, R.id.applied, 1);
        list(status, R.id.approved, 1);
        list(status, R.id.rejected, 1);
        // Crops and products are stored alongside the screens. Waiting for 3 and 2 rows makes sure
        // those tables are filled before any test goes offline.
        waitFor(() -> TblMyCrop.getCount() == 3 && TblMyProduct.getCount() == 2);
        return dashboard;
    }

    @Test
    public void listsFallBackToTheirCachesOffline() {
        DashboardActivity dashboard = cacheOnline();
        goOffline();
        FormalFarmerMeetingActivity meeting = meeting(dashboard, 2);
        // Offline sizes differ from the online ones in cacheOnline. The key, sub, activity and
        // campaign lists each hold one item fewer, while the dealer, authority, leave-type and
        // status lists keep their size.
        assertEquals("Mahesh Patel", list(meeting, R.id.key, 1).getAdapter().getItem(0).toString());
        assertEquals("Dinesh Kumar", list(meeting, R.id.sub, 1).getAdapter().getItem(0).toString());
        assertEquals("Field day", list(meeting, R.id.selectActivity, 2).getAdapter().getItem(1).toString());
        AdapterView<?> dealers = list(meeting, R.id.selectAdamaDealer, 3);
        // Even offline, the dealer list keeps Select as its first entry, ahead of the dealers.
        assertEquals("Select", dealers.getAdapter().getItem(0).toString());
        assertEquals("Kisan Seva Kendra", dealers.getAdapter().getItem(2).toString());
        // Dealer and product info screens opened from the offline meeting still show two entries
        // each from storage.
        assertEquals(2, list(click(meeting, R.id.adamas, AdamsDealersInfoActivity.class), R.id.dealerspinner, 2)
                .getAdapter().getCount());
        assertEquals("Leafguard", list(click(meeting, R.id.product, ProductInfoActivity.class), R.id.productSpinner, 2)
                .getAdapter().getItem(1).toString());
        CampaignActivity campaign = click(dashboard, R.id.campaign, CampaignActivity.class);
        assertEquals("Jeep campaign", list(campaign, R.id.campaignSpinner, 3).getAdapter().getItem(0).toString());
        assertEquals("Regional Manager", list(campaign, R.id.higerAthority, 2).getAdapter().getItem(1).toString());
        EmergencyLeaveActivity leave = click(dashboard, R.id.emergencyLeave, EmergencyLeaveActivity.class);
        assertEquals("Sick", list(leave, R.id.leaveType, 3).getAdapter().getItem(0).toString());
        LeaveStatusActivity status = click(dashboard, R.id.leaveStatus, LeaveStatusActivity.class);
        assertEquals(1, list(status, R.id.applied, 1).getAdapter().getCount());
        assertEquals(1, list(status, R.id.approved, 1).getAdapter().getCount());
        assertEquals(1, list(status, R.id.rejected, 1).getAdapter().getCount());
    }

    @Test
    public void reportsQueuedOfflineAreSentAtTheNextOnlineLogin() throws Exception {
        DashboardActivity dashboard = cacheOnline();
        goOffline();

        // The duty screen is opened directly with the extras a login would pass: username fa01 and
        // id 7.
        Intent dutyIntent = new Intent(app(), OnLeaveOrOnDutyActivity.class).putExtra("username", "fa01").putExtra("id", 7L);
        open(dutyIntent, OnLeaveOrOnDutyActivity.class).findViewById(R.id.onDuty).performClick();
        // Offline, the duty click leaves one row in TblOnDuty in place of a post.
        waitFor(() -> TblOnDuty.getOnDutyCount() == 1);

        FormalFarmerMeetingActivity meeting = meeting(dashboard, 2);
        // The single offline key farmer must be loaded before submit, since the later post carries
        // its id 601.
        list(meeting, R.id.key, 1);
        ((EditText) meeting.findViewById(R.id.comment)).setText("Met offline");
        meeting.findViewById(R.id.submit).performClick();
        confirm();
        waitFor(() -> TblMyMeeting.getMeetingCount() == 1);

        DealerVisitsActivity visit = click(dashboard, R.id.dealerVisits, DealerVisitsActivity.class);
        AdapterView<?> visitDealers = list(visit, R.id.selectDealer, 4);
        // Even offline, the dealer visit list has Other as its fourth entry, after the stored
        // dealers.
        assertEquals("Other", visitDealers.getAdapter().getItem(3).toString());
        select(visitDealers, 1);
        pick((MultiSelectionSpinner) visit.findViewById(R.id.spinProducts), 0);
        ((EditText) visit.findViewById(R.id.comments)).setText("Shop shut");
        visit.findViewById(R.id.submit).performClick();
        confirm();
        // Each offline submission is checked by its table count reaching 1 before the next screen
        // is used.
        waitFor(() -> TblMyDealer.getDealersCount() == 1);

        CampaignActivity campaign = click(dashboard, R.id.campaign, CampaignActivity.class);
        list(campaign, R.id.campaignSpinner, 3);
        list(campaign, R.id.higerAthority, 2);
        ((EditText) campaign.findViewById(R.id.nof)).setText("12");
        campaign.findViewById(R.id.submit).performClick();
        confirm();
        waitFor(() -> TblMyCampaign.getCampaignsCount() == 1);

        EmergencyLeaveActivity leave = click(dashboard, R.id.emergencyLeave, EmergencyLeaveActivity.class);
        list(leave, R.id.leaveType, 3);
        ((EditText) leave.findViewById(R.id.oneDay)).setText("2026-12-28");
        leave.findViewById(R.id.submit).performClick();
        confirm();
        waitFor(() -> TblMyEmergencyLeave.getEmergencyLeavesCount() == 1);
        // Queue rows are looked up by id. No campaign, dealer or meeting row has id 1, while the
        // single campaign row has id 2.
        assertFalse(TblMyCampaign.checkIsDataAlreadyInDBorNot(1) || TblMyDealer.checkIsDataAlreadyInDBorNot(1)
                || TblMyMeeting.checkIsDataAlreadyInDBorNot(1));
        assertTrue(TblMyCampaign.checkIsDataAlreadyInDBorNot(2));

        // Online by the network but with the server down, the login is the cached one and the
        // posts fail: the reports stay queued.
        TblMyLogin.insert(new LoginDB(7L, "fa01", "secret"));
        // connect reports a mobile network, so the login below takes its online path while the
        // server is still unreachable.
        connect(ConnectivityManager.TYPE_MOBILE);
        AdamaLoginActivity offline = open(new Intent(app(), AdamaLoginActivity.class), AdamaLoginActivity.class);
        ((EditText) offline.findViewById(R.id.user_name)).setText("fa01");
        ((EditText) offline.findViewById(R.id.password)).setText("secret");
        offline.findViewById(R.id.login).performClick();
        nextStarted(offline);
        // After that login, the five queue tables must still hold five rows in total, one per
        // report, because every send failed.
        waitFor(() -> TblOnDuty.getOnDutyCount() + TblMyMeeting.getMeetingCount() + TblMyDealer.getDealersCount()
                + TblMyCampaign.getCampaignsCount() + TblMyEmergencyLeave.getEmergencyLeavesCount() == 5);

        // goOnline brings the server back along with the network, and this login then sends the
        // queued reports.
        goOnline();
        AdamaLoginActivity login = open(new Intent(app(), AdamaLoginActivity.class), AdamaLoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("fa01");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login).performClick();

        // Each queued report is posted with the values entered offline: key farmer 601 for the
        // meeting, dealer 21 and the one picked product for the visit, and 12 farmers for the
        // campaign.
        assertEquals("OnDuty", posted("onduty").get("status"));
        Map<String, String> met = posted("meeting");
        assertEquals("601", met.get("keyfarmerid"));
        assertEquals("Met offline", met.get("comments"));
        Map<String, String> dealer = posted("dealervisit");
        assertEquals("Shop shut", dealer.get("comments"));
        assertEquals("21", dealer.get("dealerid"));
        assertEquals("Weedclear", dealer.get("products"));
        Map<String, String> camp = posted("campaign");
        assertEquals("12", camp.get("num_farmers"));
        assertEquals("Jeep campaign", camp.get("type"));
        Map<String, String> emergency = posted("leavecount");
        assertEquals("Sick", emergency.get("type"));
        assertEquals("2026-12-28", emergency.get("one_day"));
        // Sent reports are removed, so all five queue tables end empty.
        assertEquals(0, TblOnDuty.getOnDutyCount() + TblMyMeeting.getMeetingCount() + TblMyDealer.getDealersCount()
                + TblMyCampaign.getCampaignsCount() + TblMyEmergencyLeave.getEmergencyLeavesCount());
    }

    @Test
    public void campaignWithNoCachedListsIsStillQueued() {
        // Goes offline without cacheOnline, so the campaign screen has no stored lists, and its
        // type spinner is awaited for a single item.
        DashboardActivity dashboard = dashboard();
        goOffline();
        CampaignActivity campaign = click(dashboard, R.id.campaign, CampaignActivity.class);
        list(campaign, R.id.campaignSpinner, 1);
        ((EditText) campaign.findViewById(R.id.nof)).setText("8");
        campaign.findViewById(R.id.submit).performClick();
        confirm();
        // Even with no cached lists, the campaign is still saved to its queue table.
        waitFor(() -> TblMyCampaign.getCampaignsCount() == 1);
    }

    @Test
    public void offlineVisitOpensNoMeetingWithoutTheCaches() {
        DashboardActivity dashboard = dashboard();
        // The visit list is loaded online first so it has two rows to show offline, but the
        // meeting's lists are never stored.
        list(click(dashboard, R.id.villageVisits, VillageVisitsActivity.class), R.id.listview4, 2);
        settle();
        goOffline();
        VillageVisitsActivity visits = click(dashboard, R.id.villageVisits, VillageVisitsActivity.class);
        // Without the meeting caches, clicking a visit offline shows the no-connection toast and
        // starts no activity.
        list(visits, R.id.listview4, 2).performItemClick(null, 0, 0);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(visits).getNextStartedActivity());
    }
}

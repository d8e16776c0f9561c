/*
 * Robolectric tests for the report screens: village visits and the farmer meeting opened from
 * them, dealer and product info, dealer visits and campaigns. Each test fills widgets through the
 * base helpers and submits through the confirmation step. It then compares the posted fields with
 * the positions it chose; for example, key farmer position 1 posts id 601. The meeting helper
 * waits for every spinner and for the crop and product tables first, so that later selections land
 * on loaded adapters.
 */
package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.evtanex.adama.activities.AdamsDealersInfoActivity;
import com.evtanex.adama.activities.CampaignActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.DealerVisitsActivity;
import com.evtanex.adama.activities.FormalFarmerMeetingActivity;
import com.evtanex.adama.activities.ProductInfoActivity;
import com.evtanex.adama.activities.VillageVisitsActivity;
import com.evtanex.adama.dbConnection.TblMyCrop;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.utils.MultiSelectionSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

public class ReportsTest extends AppTestBase {

    /**
     * Opens village visits from a newly opened dashboard, which reads the stored login of user 7.
     */
    private VillageVisitsActivity visits() {
        return click(dashboard(), R.id.villageVisits, VillageVisitsActivity.class);
    }

    /** Opens the farmer meeting of today's first visit (Rampur, schedule 101) and waits for its lists. */
    private FormalFarmerMeetingActivity meeting() {
        VillageVisitsActivity visits = visits();
        ListView list = (ListView) visits.findViewById(R.id.listview4);
        waitForItems(list, 2);
        list.performItemClick(null, 0, 0);
        FormalFarmerMeetingActivity meeting = open(nextStarted(visits), FormalFarmerMeetingActivity.class);
        // These four counts are the online list sizes, and the selections made by the tests index
        // into these lists.
        waitForItems((Spinner) meeting.findViewById(R.id.key), 2);
        waitForItems((Spinner) meeting.findViewById(R.id.sub), 2);
        waitForItems((Spinner) meeting.findViewById(R.id.selectActivity), 3);
        waitForItems((Spinner) meeting.findViewById(R.id.selectAdamaDealer), 3);
        // Three crops and two products must be stored before the tests pick from the
        // multi-selection spinners.
        waitFor(() -> TblMyCrop.getCount() == 3 && TblMyProduct.getCount() == 2);
        return meeting;
    }

    /**
     * fields and values are parallel, so values[i] goes into fields[i], and a values array shorter
     * than fields would throw. The latest shown dialog is returned so the caller can check whether
     * save kept it open.
     */
    private Dialog openDialog(FormalFarmerMeetingActivity meeting, int button, int[] fields, String... values) {
        meeting.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.btn_save).performClick();
        return dialog;
    }

    /**
     * The field order sets the order of the values each openDialog call passes. For a farmer:
     * name, village, contact and acreage. For a dealer: company, contact name, number and
     * location.
     */
    private static final int[] FARMER = {R.id.editFarmerName, R.id.editVillageName, R.id.editContact, R.id.editAcerage};
    private static final int[] DEALER = {R.id.editCompanyName, R.id.editContactName, R.id.editContactNo, R.id.editLocation};

    @Test
    public void villageVisitsListTodayThenPickedDateAndOpenMeeting() {
        VillageVisitsActivity visits = visits();
        ListView list = (ListView) visits.findViewById(R.id.listview4);
        waitForItems(list, 2);
        // Today's list has two rows, read from their time_village_headquarter cells.
        assertEquals("09:30 Visit - (Rampur)", cell(list, 0, R.id.time_village_headquarter));
        assertEquals("14:00 Visit - (Lakhanpur)", cell(list, 1, R.id.time_village_headquarter));

        visits.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum date must not lie after now, so today stays selectable.
        assertTrue(picker.getDatePicker().getMinDate() <= System.currentTimeMillis());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // DatePicker months count from 0, which is why one is subtracted from getMonthValue.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Confirming the new date reloads the list, so it is polled until it shrinks to tomorrow's
        // single row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("10:00 Visit - (Sitapur)", cell(list, 0, R.id.time_village_headquarter));

        list.performItemClick(null, 0, 0);
        Intent meeting = shadowOf(visits).getNextStartedActivity();
        assertEquals(FormalFarmerMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // The click passes schedule id 103, the village and farmer names, and submit as the string
        // 0.
        assertEquals(103L, meeting.getLongExtra("meetingId", 0));
        assertEquals("Sitapur", meeting.getStringExtra("village_name"));
        assertEquals("Ram Prasad", meeting.getStringExtra("farmername"));
        assertEquals("0", meeting.getStringExtra("submit"));
    }

    @Test
    public void submittedVisitHasSubmitOff() {
        VillageVisitsActivity visits = visits();
        ListView list = (ListView) visits.findViewById(R.id.listview4);
        waitForItems(list, 2);
        // Row 1 of today's list is expected to be submitted already, so its meeting opens with
        // submit disabled.
        list.performItemClick(null, 1, 1);
        FormalFarmerMeetingActivity meeting = open(nextStarted(visits), FormalFarmerMeetingActivity.class);
        assertFalse(meeting.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void farmerMeetingPostsEveryFieldAndReturnsToVisits() {
        FormalFarmerMeetingActivity meeting = meeting();
        assertEquals("Rampur", text(meeting, R.id.village_name));
        assertEquals("Suresh Yadav", text(meeting, R.id.schedule_farmer));
        // The rating arrives after the screen opens, so it is polled until it reads 3.5, the value
        // the post later sends.
        waitFor(() -> ((RatingBar) meeting.findViewById(R.id.ratingBar)).getRating() == 3.5f);
        assertTrue(meeting.findViewById(R.id.submit).isEnabled());

        // Adds one farmer through the dialog; the post sends it as farmers[0].
        openDialog(meeting, R.id.btnAddFarmer, FARMER, "Hari Om", "Rampur", "9811122233", "3");
        select((Spinner) meeting.findViewById(R.id.key), 1);
        select((Spinner) meeting.findViewById(R.id.sub), 1);
        select((Spinner) meeting.findViewById(R.id.selectActivity), 2);
        // Picks crops at positions 1 and 3. The post sends their names joined by a comma and their
        // ids as crop1 and crop2, with crop3 as 0 for the unused third slot.
        pick((MultiSelectionSpinner) meeting.findViewById(R.id.spinCrops), 1, 3);
        pick((MultiSelectionSpinner) meeting.findViewById(R.id.spinProducts), 2);
        // Purchasing position 2 enables the non-dealer field and the add-dealer button; position 1
        // disables them again, as the dialog test shows.
        select((Spinner) meeting.findViewById(R.id.purchasing), 2);
        assertTrue(meeting.findViewById(R.id.nonDealer).isEnabled());
        assertTrue(meeting.findViewById(R.id.btnAddDealer).isEnabled());
        ((EditText) meeting.findViewById(R.id.nonDealer)).setText("Local store");
        openDialog(meeting, R.id.btnAddDealer, DEALER, "Bharat Agro", "Vijay", "9000011111", "Rampur");
        ((EditText) meeting.findViewById(R.id.probality)).setText("20 litres");
        ((EditText) meeting.findViewById(R.id.requrement)).setText("15");
        ((EditText) meeting.findViewById(R.id.comment)).setText("Good turnout");
        meeting.findViewById(R.id.submit).performClick();
        confirm();

        assertEquals(VillageVisitsActivity.class.getName(), nextStarted(meeting).getComponent().getClassName());
        Map<String, String> post = posted("meeting");
        assertEquals("7", post.get("faid"));
        assertEquals("101", post.get("fascheduleId"));
        assertEquals("501", post.get("villageid"));
        assertEquals("601", post.get("keyfarmerid"));
        assertEquals("701", post.get("subfarmerid"));
        assertEquals("2", post.get("activityid"));
        assertEquals("Paddy,Chilli", post.get("crops"));
        assertEquals("Leafguard", post.get("products"));
        assertEquals("1", post.get("crop1"));
        assertEquals("3", post.get("crop2"));
        assertEquals("0", post.get("crop3"));
        assertEquals("12", post.get("product1"));
        assertEquals("20 litres", post.get("quantity"));
        // With a non-dealer chosen, adama_dealer_id posts as 0 and the typed store name goes in
        // non_adama_dealer.
        assertEquals("0", post.get("adama_dealer_id"));
        assertEquals("Local store", post.get("non_adama_dealer"));
        assertEquals("15", post.get("num_of_days"));
        assertEquals("3.5", post.get("rating"));
        assertEquals("Good turnout", post.get("comments"));
        // In this test run, lat posts as 0.0.
        assertEquals("0.0", post.get("lat"));
        assertEquals("Hari Om", post.get("farmers[0][farmer]"));
        assertEquals("9811122233", post.get("farmers[0][contactNo]"));
        assertEquals("Bharat Agro", post.get("dealers[0][company]"));
        assertEquals("Rampur", post.get("dealers[0][location]"));
    }

    @Test
    public void addDialogsRefuseBlankFieldsAndShortPhones() {
        FormalFarmerMeetingActivity meeting = meeting();
        LinearLayout farmers = (LinearLayout) meeting.findViewById(R.id.linearFarmer);
        // A blank village keeps the farmer dialog open. A five-digit phone does too and also shows
        // its toast, and in both cases no farmer row is added.
        Dialog dialog = openDialog(meeting, R.id.btnAddFarmer, FARMER, "Hari Om", "", "9811122233", "3");
        assertTrue(dialog.isShowing());
        dialog = openDialog(meeting, R.id.btnAddFarmer, FARMER, "Hari Om", "Rampur", "98111", "3");
        assertEquals("Phone number should be 10 digit long.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, farmers.getChildCount());

        select((Spinner) meeting.findViewById(R.id.purchasing), 2);
        LinearLayout dealers = (LinearLayout) meeting.findViewById(R.id.linearDealer);
        // Each bad dealer entry shows its own toast and adds no row, so linearDealer keeps its
        // single child through all three attempts.
        openDialog(meeting, R.id.btnAddDealer, DEALER, "", "Vijay", "9000011111", "Rampur");
        assertEquals("Company Name cannot be Blank.", ShadowToast.getTextOfLatestToast());
        openDialog(meeting, R.id.btnAddDealer, DEALER, "Bharat Agro", "Vijay", "9000011111", "");
        assertEquals("Location cannot be Blank.", ShadowToast.getTextOfLatestToast());
        openDialog(meeting, R.id.btnAddDealer, DEALER, "Bharat Agro", "Vijay", "90000", "Rampur");
        assertEquals("Phone number should be 10 digit long.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dealers.getChildCount());
        // A valid save closes the dialog and adds one row, for two children in all.
        dialog = openDialog(meeting, R.id.btnAddDealer, DEALER, "Bharat Agro", "Vijay", "9000011111", "Rampur");
        assertFalse(dialog.isShowing());
        assertEquals(2, dealers.getChildCount());

        // Back to an ACME dealer: the added dealers go, the heading stays.
        select((Spinner) meeting.findViewById(R.id.purchasing), 1);
        assertEquals(1, dealers.getChildCount());
        assertFalse(meeting.findViewById(R.id.nonDealer).isEnabled());
    }

    @Test
    public void dealerInfoShowsPickedDealerAndGoesHome() {
        // Runs on a Wi-Fi-only device, so the info screens must load without a mobile network
        // type.
        wifiOnly();
        FormalFarmerMeetingActivity meeting = meeting();
        AdamsDealersInfoActivity info = click(meeting, R.id.adamas, AdamsDealersInfoActivity.class);
        Spinner dealers = (Spinner) info.findViewById(R.id.dealerspinner);
        waitForItems(dealers, 2);
        select(dealers, 1);
        assertEquals("Kisan Seva Kendra", text(info, R.id.dealer_name));
        assertEquals("Market Yard, Sitapur", text(info, R.id.dealer_address));
        // Phone and office lines show a label in front of the number.
        assertEquals("Mobile No : 9123456780", text(info, R.id.mobile));
        assertEquals("Office : 05862-24200", text(info, R.id.office));
        assertEquals("Mon-Fri 10:00-18:00", text(info, R.id.mon_sart));
        // The dealer image loads after the text, so it is polled until the ImageView holds a
        // drawable.
        waitFor(() -> ((ImageView) info.findViewById(R.id.dealer_image)).getDrawable() != null);

        // Home leads back to the meeting with meetingId 101, the schedule of the visit this
        // meeting was opened from.
        Intent home = click(info, R.id.home);
        assertEquals(FormalFarmerMeetingActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(101L, home.getLongExtra("meetingId", 0));
    }

    @Test
    public void productInfoShowsPickedProductAndGoesHome() {
        FormalFarmerMeetingActivity meeting = meeting();
        ProductInfoActivity info = click(meeting, R.id.product, ProductInfoActivity.class);
        Spinner products = (Spinner) info.findViewById(R.id.productSpinner);
        waitForItems(products, 2);
        select(products, 1);
        assertEquals("Broad-spectrum fungicide.", text(info, R.id.description));
        assertEquals("Spray 300 ml per acre at first sign of disease.", text(info, R.id.howtouse));
        waitFor(() -> ((ImageView) info.findViewById(R.id.product_image)).getDrawable() != null);

        Intent home = click(info, R.id.home);
        assertEquals(FormalFarmerMeetingActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Rampur", home.getStringExtra("village_name"));
    }

    @Test
    public void productAndDealerInfoShowStoredListsWhenTheReplyHasNone() {
        FormalFarmerMeetingActivity meeting = meeting();
        // Both replies are replaced with an error object. The two entries each spinner still shows
        // must therefore come from rows stored when the meeting opened.
        backend.answerWith("product", Collections.singletonMap("error", "busy"));
        backend.answerWith("dealer", Collections.singletonMap("error", "busy"));
        ProductInfoActivity products = click(meeting, R.id.product, ProductInfoActivity.class);
        waitForItems((Spinner) products.findViewById(R.id.productSpinner), 2);
        AdamsDealersInfoActivity dealers = click(meeting, R.id.adamas, AdamsDealersInfoActivity.class);
        waitForItems((Spinner) dealers.findViewById(R.id.dealerspinner), 2);
    }

    @Test
    public void dealerVisitPostsChosenDealerProductsAndChecks() {
        DealerVisitsActivity visit = click(dashboard(), R.id.dealerVisits, DealerVisitsActivity.class);
        Spinner dealers = (Spinner) visit.findViewById(R.id.selectDealer);
        waitForItems(dealers, 4);
        assertEquals("Other", dealers.getAdapter().getItem(3).toString());
        // Index 3, Other, enables the ifOther field, and index 1 disables it again. The chosen
        // dealer is therefore index 1, which posts dealer id 21.
        select(dealers, 3);
        assertTrue(visit.findViewById(R.id.ifOther).isEnabled());
        select(dealers, 1);
        assertFalse(visit.findViewById(R.id.ifOther).isEnabled());
        waitFor(() -> TblMyProduct.getCount() == 2);
        // Products at positions 1 and 2 post in that order as a comma-joined list.
        pick((MultiSelectionSpinner) visit.findViewById(R.id.spinProducts), 1, 2);
        visit.findViewById(R.id.dealer).performClick();
        visit.findViewById(R.id.hrs).performClick();
        visit.findViewById(R.id.c1).performClick();
        visit.findViewById(R.id.b1).performClick();
        visit.findViewById(R.id.b3).performClick();
        ((EditText) visit.findViewById(R.id.comments)).setText("Stock low");
        visit.findViewById(R.id.submit).performClick();
        confirm();

        assertEquals(DashboardActivity.class.getName(), nextStarted(visit).getComponent().getClassName());
        Map<String, String> post = posted("dealervisit");
        assertEquals("7", post.get("faid"));
        assertEquals("21", post.get("dealerid"));
        assertEquals("Weedclear,Leafguard", post.get("products"));
        // Checked labels are joined along with their trailing spaces. For example, productdisplay
        // is Shelf and Window, each followed by four spaces, while advisory has no padding.
        assertEquals("Shelf    Window    ", post.get("productdisplay"));
        assertEquals("Dealer  ", post.get("product_detail"));
        assertEquals("1 Hr", post.get("advisory"));
        assertEquals("Poster     ", post.get("popdisplay"));
        assertEquals("Stock low", post.get("comments"));
    }

    @Test
    public void campaignRefusesBlankCountThenPosts() {
        CampaignActivity campaign = click(dashboard(), R.id.campaign, CampaignActivity.class);
        Spinner types = (Spinner) campaign.findViewById(R.id.campaignSpinner);
        waitForItems(types, 4);
        waitForItems((Spinner) campaign.findViewById(R.id.higerAthority), 2);
        waitFor(() -> TblMyCrop.getCount() == 3 && TblMyProduct.getCount() == 2);
        // Campaign type index 3 is Other, which enables ifOther. The post sends type Other and
        // puts the typed text in if_other.
        select(types, 3);
        assertTrue(campaign.findViewById(R.id.ifOther).isEnabled());
        ((EditText) campaign.findViewById(R.id.ifOther)).setText("Farmer rally");

        campaign.findViewById(R.id.submit).performClick();
        // With nof blank, the toast shows and no confirmation dialog opens, so this check runs
        // before the confirmation step.
        assertEquals("No. of Farmers  met cannot be Blank.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) campaign.findViewById(R.id.nof)).setText("25");
        // Crop position 2 and product position 1 post as ids 2 and 11 in crop1 and product1.
        pick((MultiSelectionSpinner) campaign.findViewById(R.id.spinCrops), 2);
        pick((MultiSelectionSpinner) campaign.findViewById(R.id.spinProducts), 1);
        select((Spinner) campaign.findViewById(R.id.higerAthority), 1);
        campaign.findViewById(R.id.pamphlet).performClick();
        campaign.findViewById(R.id.villageVisit).performClick();
        campaign.findViewById(R.id.submit).performClick();
        confirm();

        assertEquals(DashboardActivity.class.getName(), nextStarted(campaign).getComponent().getClassName());
        Map<String, String> post = posted("campaign");
        assertEquals("7", post.get("faid"));
        assertEquals("Other", post.get("type"));
        assertEquals("Farmer rally", post.get("if_other"));
        assertEquals("Cotton", post.get("crops"));
        assertEquals("Weedclear", post.get("products"));
        assertEquals("2", post.get("crop1"));
        assertEquals("11", post.get("product1"));
        assertEquals("25", post.get("num_farmers"));
        assertEquals("Regional Manager", post.get("higher_authority"));
        // pop and activity are trimmed before they are compared, since checked labels can carry
        // trailing spaces.
        assertEquals("Pamphlet", post.get("pop").trim());
        assertEquals("Village visit", post.get("activity").trim());
        // Only the presence of a rating is checked; this test does not fix its value.
        assertNotNull(post.get("rating"));
    }
}

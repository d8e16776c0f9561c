/*
 * Drives the app end to end under Robolectric. It starts the app from its launcher against
 * BackendStub, fills in the login form, marks on duty and then opens each dashboard screen in
 * turn. show opens a screen, lets network answers arrive, draws its whole window into a bitmap and
 * saves it as a numbered PNG. Each click reads the intent started by the screen before, so the
 * steps must run in this order.
 */
package com.evtanex.adama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (not a test; the build leaves it out): runs the backend stand-in and then the app from
 * its launcher, logs in as fa01, and walks through the screens, printing each one it reaches and
 * writing a PNG of it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class AppStart extends AppTestBase {

    /**
     * Counts the pictures taken and gives each file a two-digit prefix; the third screen shown
     * becomes 03-DashboardActivity.png.
     */
    private int shots;

    private <T extends Activity> T show(Intent intent, Class<T> screen) throws IOException {
        T activity = open(intent, screen);
        // settle lets pending Volley answers arrive, so lists and spinners are filled before the
        // picture is taken.
        settle();
        View root = activity.getWindow().getDecorView();
        // Width and height come from the laid-out window, sized by the w411dp-h820dp qualifiers.
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        // mkdirs does nothing when the folder already exists.
        folder.mkdirs();
        File png = new File(folder, String.format("%02d-%s.png", ++shots, screen.getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getSimpleName() + " -> " + png);
        return activity;
    }

    @Test
    public void run() throws Exception {
        AdamaLoginActivity login = show(startApp(), AdamaLoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("fa01");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        // Pressing login passes through the server check to the on-duty question; the on-duty
        // button then leads to the dashboard.
        OnLeaveOrOnDutyActivity duty = show(click(login, R.id.login), OnLeaveOrOnDutyActivity.class);
        DashboardActivity dashboard = show(click(duty, R.id.onDuty), DashboardActivity.class);
        Activity visits = show(click(dashboard, R.id.villageVisits), com.evtanex.adama.activities.VillageVisitsActivity.class);
        ListView list = (ListView) visits.findViewById(R.id.listview4);
        // Taps the first visit row, which starts the meeting form; nextStarted waits for that
        // start.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity meeting = show(nextStarted(visits), com.evtanex.adama.activities.FormalFarmerMeetingActivity.class);
        // Both info screens are opened from the same meeting screen, each click taking the next
        // intent it started.
        show(click(meeting, R.id.adamas), com.evtanex.adama.activities.AdamsDealersInfoActivity.class);
        show(click(meeting, R.id.product), com.evtanex.adama.activities.ProductInfoActivity.class);
        // The last four screens are all opened from the same dashboard instance, one button each.
        show(click(dashboard, R.id.dealerVisits), com.evtanex.adama.activities.DealerVisitsActivity.class);
        show(click(dashboard, R.id.campaign), com.evtanex.adama.activities.CampaignActivity.class);
        show(click(dashboard, R.id.emergencyLeave), com.evtanex.adama.activities.EmergencyLeaveActivity.class);
        show(click(dashboard, R.id.leaveStatus), com.evtanex.adama.activities.LeaveStatusActivity.class);
    }
}

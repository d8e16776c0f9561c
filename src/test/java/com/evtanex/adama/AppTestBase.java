package com.evtanex.adama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.DashboardActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;
import com.evtanex.adama.utils.MultiSelectionSpinner;
import com.evtanex.adama.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Runs the app as it joins itself: the splash opens the database and Volley, then the screens
 * talk to the backend stand-in on this machine, pointed at by the "adama.host" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int PORT = port();
    protected BackendStub backend;

    private static int port() {
        String host = System.getProperty("adama.host");
        if (host != null) {
            return Integer.parseInt(host.substring(host.indexOf(':') + 1));
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("adama.host", "127.0.0.1:" + socket.getLocalPort());
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startBackend() throws IOException {
        File folder = new File("/data/data/com.evtanex.adama/databases");
        folder.mkdirs();
        new File(folder, "adama.sqlite").delete();
        AdamaLoginActivity.fa = 0;
        backend = BackendStub.start(PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher as Android would and returns the screen it routes to after 3 s. */
    protected Intent startApp() {
        final Activity splash = Robolectric.buildActivity(AdamaHomeActivity.class).setup().get();
        return waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** Saves a login the way AdamaLoginActivity does after the server accepts it. */
    protected void saveLogin(long id, String username, String name) {
        Utils.setSp(app(), "id", id);
        Utils.setSp(app(), "username", username);
        Utils.setSp(app(), "name", name);
        Utils.setSp(app(), "faid", id);
    }

    /** Logs in as fa01 (saved login), marks on duty and returns the dashboard. */
    protected DashboardActivity dashboard() {
        saveLogin(7L, "fa01", "Ravi Kumar");
        OnLeaveOrOnDutyActivity duty = open(startApp(), OnLeaveOrOnDutyActivity.class);
        duty.findViewById(R.id.onDuty).performClick();
        return open(shadowOf(duty).getNextStartedActivity(), DashboardActivity.class);
    }

    /** Clicks the view and returns the screen that the click started. */
    protected Intent click(Activity from, int id) {
        from.findViewById(id).performClick();
        return nextStarted(from);
    }

    /** Clicks the view and opens the screen that the click started. */
    protected <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        return open(click(from, id), screen);
    }

    /** The text of a view in one row of a list. */
    protected String cell(android.widget.ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list or spinner holds at least that many items. */
    protected void waitForItems(final AdapterView<?> view, final int count) {
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() >= count);
    }

    protected void select(AdapterView<?> view, int position) {
        view.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the given rows in a multi-select spinner's dialog. */
    protected void pick(MultiSelectionSpinner spinner, int... positions) {
        spinner.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int position : positions) {
            shadowOf(dialog).clickOnItem(position);
        }
        dialog.dismiss();
    }

    /** Presses the positive button of the latest dialog. */
    protected void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest form post on the endpoint, waiting for it to arrive. */
    protected Map<String, String> posted(final String endpoint) {
        return waitFor(() -> {
            List<Map<String, String>> posts = backend.posts(endpoint);
            return posts.isEmpty() ? null : posts.get(posts.size() - 1);
        });
    }

    /** Starts the screen that the intent names and brings it to the front. */
    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that the activity started, waiting for answers from the network. */
    protected Intent nextStarted(final Activity from) {
        return waitFor(() -> shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper, where Volley delivers answers, until the check gives non-null/true. */
    protected <T> T waitFor(Callable<T> check) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = check.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
        return null;
    }

    /** Lets pending answers arrive for a short while. */
    protected void settle() {
        final long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Stops the stand-in and marks both networks disconnected. */
    protected void goOffline() {
        backend.stop();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Starts the stand-in again and marks the mobile network connected. */
    protected void goOnline() throws IOException {
        backend = BackendStub.start(PORT);
        connect(ConnectivityManager.TYPE_MOBILE);
    }

    /** Marks the network of the given type connected, whether or not the stand-in runs. */
    protected void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Makes the device one with wifi alone, as a tablet without a mobile radio. */
    protected void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connect(ConnectivityManager.TYPE_WIFI);
    }
}

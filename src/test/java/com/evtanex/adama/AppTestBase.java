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

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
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
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(splash).getNextStartedActivity();
            }
        });
    }

    /** Saves a login the way AdamaLoginActivity does after the server accepts it. */
    protected void saveLogin(long id, String username, String name) {
        Utils.setSp(app(), "id", id);
        Utils.setSp(app(), "username", username);
        Utils.setSp(app(), "name", name);
        Utils.setSp(app(), "faid", id);
    }

    /** Starts the screen that the intent names and brings it to the front. */
    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that the activity started, waiting for answers from the network. */
    protected Intent nextStarted(final Activity from) {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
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
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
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
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }
}

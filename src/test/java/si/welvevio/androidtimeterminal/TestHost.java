package si.welvevio.androidtimeterminal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.stubserver.StubServer;

/** What the tests share: the server replacement on a free local port, and device time. */
public final class TestHost {

    private TestHost() {
    }

    /** Starts the server replacement and points the app's URL setting at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, server.url(), "URL of AH server"));
        return server;
    }

    /** Points the stored URL setting at this server, as when the server comes up at a new address. */
    public static void pointAt(StubServer server) {
        DeviceConfiguration url = db().getDeviceConfiguration(ConfigEnum.CONF_URL);
        url.setValue(server.url());
        db().updateDeviceConfiguration(url);
    }

    /** Registers the device with the server as pairing does, and stores its UID. */
    public static String pair(StubServer server) {
        String uid = server.register("123456", "Robolectric");
        db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, uid, "UID of device to be used with communication."));
        return uid;
    }

    public static ATTSQLiteHelper db() {
        return new ATTSQLiteHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper for this much device time in small steps, giving the app's worker
     * threads (AsyncTask, OkHttp) real time to answer in between.
     */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most this much device time. */
    public static boolean runUntil(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            run(100);
        }
        return condition.getAsBoolean();
    }
}

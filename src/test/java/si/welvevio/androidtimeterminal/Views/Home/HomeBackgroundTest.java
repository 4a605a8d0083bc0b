/*
 * Runs Home against a stub server to check its heartbeat and offline-sync loops, and checks
 * HomeInteractor's heartbeat and sync rules directly. The activity tests build Home through home,
 * which writes the chosen periods into both the server's data file and the local configuration,
 * pairs the device and waits for the server's caption. They then rewrite the data file to make the
 * server fail or answer differently, and step device time with TestHost. The interactor tests give
 * HomeInteractor an ITSApi double that logs to calls and a proxy listener that logs to heard;
 * JUnit builds a new instance per test, so both lists start empty.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsActivity;
import si.welvevio.stubserver.StubServer;

/** Jobs 8 (heartbeat) and 9 (offline sync) of Home, their rules, and what stops when Settings opens or Home goes. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackgroundTest {

    /**
     * Gives each test its own data file, which JUnit removes after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final ATTSQLiteHelper db = TestHost.db();
    private StubServer server;
    private Path data;
    /**
     * Kept so a test can edit the configuration block and write it back while Home is running.
     */
    private JsonObject configuration;
    private ActivityController<HomeActivity> controller;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Home on a paired device with these periods (seconds) in its server's data and kept from before. */
    private HomeActivity home(int heartbeat, int offline) throws Exception {
        // The default data is parsed rather than edited as text, so the two period properties are
        // added or replaced by name.
        JsonObject root = new Gson().fromJson(Files.readString(StubServer.DEFAULT_DATA_FILE), JsonObject.class);
        configuration = root.getAsJsonObject("configuration");
        configuration.addProperty("HeartbeatTimeOut", heartbeat);
        configuration.addProperty("OfflineTimeOut", offline);
        data = tmp.newFile("data.json").toPath();
        Files.writeString(data, root.toString());
        server = StubServer.start(0, data);
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, server.url(), ""));
        TestHost.pair(server);
        // The periods are also stored locally, so Home's loops use them from the start, before any
        // configuration arrives from the server.
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_HEARTBEAT_TIMEOUT, "" + heartbeat, ""));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_OFFLINE_TIMEOUT, "" + offline, ""));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The caption comes from the server's configuration, so seeing it means the first
        // configuration fetch has finished.
        assertTrue(TestHost.runUntil(10000, () -> "Main entrance".contentEquals(caption(home))));
        return home;
    }

    private static CharSequence caption(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.labelCaption)).getText();
    }

    private static int logo(HomeActivity home) {
        return shadowOf(((ImageView) home.findViewById(R.id.imgHomeLogo)).getDrawable()).getCreatedFromResId();
    }

    private static Clocking offlineClocking(String user) {
        Clocking clocking = new Clocking();
        clocking.setUser(user);
        clocking.setEvent(1);
        clocking.setUtcOffset(1);
        clocking.setTimestamp((int) (System.currentTimeMillis() / 1000));
        return clocking;
    }

    // ---- job 8: heartbeat ----

    @Test
    public void heartbeatShowsOfflineAndOnlineAndRefetchesChangedConfiguration() throws Exception {
        // A 1-second heartbeat with a 600-second offline period keeps offline sync out of this
        // test.
        HomeActivity home = home(1, 600);
        View offlineLabel = home.findViewById(R.id.lblOfflineText);
        assertTrue(TestHost.runUntil(10000, () -> db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE) != null));
        long lastOnline = Long.parseLong(db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE).getValue());
        // Last online is stored in epoch seconds; the 60-second window only allows for the time
        // the test itself takes.
        assertTrue(Math.abs(lastOnline - System.currentTimeMillis() / 1000) < 60);

        Files.writeString(data, "{}"); // the server fails: no answer the app can use
        assertTrue(TestHost.runUntil(10000, () -> offlineLabel.getVisibility() == View.VISIBLE));
        assertEquals(R.drawable.logo_grayscale, logo(home));
        assertEquals("0", db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS).getValue());

        // Raising the configuration version lets the test see whether a heartbeat after the outage
        // reads the configuration again. The caption can only change to Side entrance if it does.
        configuration.addProperty("ConfigurationVersion", "2");
        configuration.addProperty("DisplayCaption", "Side entrance");
        JsonObject root = new JsonObject();
        // The new root holds only the configuration block, so the rest of the default data is no
        // longer served.
        root.add("configuration", configuration);
        Files.writeString(data, root.toString());
        assertTrue(TestHost.runUntil(10000, () -> "Side entrance".contentEquals(caption(home))));
        assertEquals(View.INVISIBLE, offlineLabel.getVisibility());
        assertEquals(R.drawable.logo, logo(home));
        assertEquals("2", db.getDeviceConfiguration(ConfigEnum.CONF_CONFIGURATION_VERSION).getValue());
    }

    // ---- job 9: offline sync ----

    @Test
    public void storedClockingsAreSentAndDeleted() throws Exception {
        // The offline period is 1 second and the heartbeat 600, so only sync can move the
        // clocking, which is added after Home is running.
        home(600, 1);
        db.addClocking(offlineClocking("1001"));
        assertTrue(TestHost.runUntil(10000, () -> db.getClockings().isEmpty()));
        StubServer.Clocking got = server.clockings().get(0);
        assertEquals("1001", got.userId);
        // online false shows the server received it as a stored clocking, not a live one.
        assertFalse(got.online);
    }

    // ---- fix: opening Settings from Home stops Home's offline sync ----

    @Test
    public void noOfflineSyncRunsAfterHomeOpensSettings() throws Exception {
        // The 5-second offline period is shorter than the 7 seconds run below, so a sync still
        // running would have sent the clocking.
        HomeActivity home = home(600, 5);
        db.addClocking(offlineClocking("1001"));
        // The started intent is only read from the shadow application; Android does not launch it
        // on its own.
        home.findViewById(R.id.imgHomeLogo).performLongClick(); // no PIN, settings allowed
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Settings is built so that whatever it starts also runs during the wait below.
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();

        TestHost.run(7000);
        assertEquals(0, server.clockings().size());
        assertEquals(1, db.getClockings().size());
    }

    // ---- fix: a destroyed Home leaves nothing running ----

    @Test
    public void destroyedHomeStopsItsLoopsClockThreadAndLocationUpdates() throws Exception {
        // A snapshot of the threads alive before Home starts, so the final check only looks at
        // threads started during this test.
        Set<Thread> before = Set.copyOf(Thread.getAllStackTraces().keySet());
        HomeActivity home = home(1, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Proves passive location updates were requested, so the empty check after destroy shows
        // they were removed.
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.PASSIVE_PROVIDER).isEmpty());

        controller.pause().stop().destroy();
        TestHost.run(1500); // tasks already started finish
        // Each loop gets a visible trace. A heartbeat would store last online again, a sync would
        // delete the new clocking, and a clock tick would rewrite the blanked label.
        db.deleteDeviceConfiguration(db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE));
        db.addClocking(offlineClocking("1001"));
        TextView clock = home.findViewById(R.id.labelClock);
        clock.setText("");
        // Three seconds is three periods of both the 1-second heartbeat and the 1-second sync.
        TestHost.run(3000);

        assertNull(db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE)); // no heartbeat
        assertEquals(1, db.getClockings().size()); // no offline sync
        assertEquals("", clock.getText().toString());
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.PASSIVE_PROVIDER).isEmpty());
        // A new thread whose class is nested in HomeActivity would be one of Home's own threads
        // still alive.
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t)
                && HomeActivity.class.equals(t.getClass().getEnclosingClass())));
    }

    // ---- rules: HomeInteractor.heartbeatCheck and syncOfflineClockings ----

    private final List<String> heard = new ArrayList<>();
    /**
     * The proxy implements every IHomeListener method by logging its name and arguments. A method
     * without arguments gets null args, hence the check, and is logged by name alone, as
     * onHeartBeatSuccessful is.
     */
    private final IHomeListener listener = (IHomeListener) Proxy.newProxyInstance(
            IHomeListener.class.getClassLoader(), new Class<?>[] {IHomeListener.class},
            (proxy, method, args) -> {
                heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });
    private final List<String> calls = new ArrayList<>();

    /** The server double: heartbeats get this answer (null: none); clockings of user "refused" get none. */
    private ITSApi api(HeartbeatResponse heartbeat) {
        return new ITSApi() {
            public RegistrationResponse registerDevice(RegistrationDTO r) { return null; }
            public Call<RegistrationResponse> registerDeviceAsync(RegistrationDTO r) { return null; }
            public DeviceConfigurationResponse getDeviceConfiguration(String id) {
                calls.add("configuration");
                return null;
            }
            public HeartbeatResponse performHeartbeat(HeartbeatDTO h) {
                calls.add("heartbeat");
                return heartbeat;
            }
            public ClockingResponse performClocking(ClockingDTO c) {
                calls.add("clocking " + c.getUserID());
                // Returning null makes the server give no answer for user "refused", while
                // clockings of any other user are accepted.
                return c.getUserID().equals("refused") ? null : new ClockingResponse("ok", "dev-1");
            }
        };
    }

    /**
     * Status "1" is the online state and "0" the offline one, as the heartbeat test shows by
     * turning "0" into "1".
     */
    private HomeInteractor device(String status) {
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, "dev-1", ""));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET, "1", ""));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS, status, ""));
        return new HomeInteractor(app);
    }

    @Test
    public void heartbeatAnswerMarksOnlineAndStoresLastOnline() {
        // The device starts offline so the test can see the status switch to "1" and the logo
        // callback get true.
        device("0").heartbeatCheck(listener, api(new HeartbeatResponse("dev-1", "", false)));
        assertEquals("1", db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS).getValue());
        assertNotNull(db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE));
        assertEquals(List.of("onSwitchLogoForStatus[true]", "onHeartBeatSuccessful"), heard);
        // Only the heartbeat went out; no configuration fetch was made.
        assertEquals(List.of("heartbeat"), calls);
    }

    @Test
    public void syncDeletesOnlyClockingsTheServerAccepted() {
        HomeInteractor interactor = device("1");
        db.addClocking(offlineClocking("1001"));
        db.addClocking(offlineClocking("refused"));
        interactor.syncOfflineClockings(listener, api(null));
        // Both clockings are sent in the order they were stored, and only the one that got an
        // answer is deleted.
        assertEquals(List.of("clocking 1001", "clocking refused"), calls);
        assertEquals(1, db.getClockings().size());
        assertEquals("refused", db.getClockings().get(0).getUser());
    }

    @Test
    public void syncIsSkippedWhileOffline() {
        HomeInteractor interactor = device("0");
        db.addClocking(offlineClocking("1001"));
        interactor.syncOfflineClockings(listener, api(null));
        assertEquals(List.of(), calls);
        assertEquals(1, db.getClockings().size());
        // While the device is offline, sync calls nothing on the server and reports an error
        // instead.
        assertEquals(List.of("onOfflineSyncError"), heard);
    }
}

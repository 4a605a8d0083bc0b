/*
 * Checks clocking by NFC card on a running Home against the stub server, and checks
 * HomeInteractor.registerClockingWithServer against an ITSApi double. The card test starts Home,
 * delivers a tag through newIntent, and reads both what reached the server and the extras of the
 * ClockingActivity intent. It then stops the server and expects the same card to be stored
 * offline. The rule tests prepare the device configuration with device, send one clocking through
 * clock, and compare the listener calls in heard and the DTOs in sent.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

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
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Views.Clocking.ClockingActivity;
import si.welvevio.stubserver.StubServer;

/** Job 6 (clocking by NFC card) and the clocking rules of HomeInteractor. */
@RunWith(RobolectricTestRunner.class)
public class HomeClockingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    // ---- job 6: a card on the Home screen ----

    @Test
    public void cardClockingIsSentToServerOrStoredOfflineWithoutAnswer() throws Exception {
        // startServer stores the URL setting and pair stores the UID, so Home comes up as a paired
        // device.
        server = TestHost.startServer();
        TestHost.pair(server);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView caption = home.get().findViewById(R.id.labelCaption);
        // Waiting for the server's caption makes sure the configuration, and with it the default
        // event, is loaded before the card arrives.
        assertTrue(TestHost.runUntil(10000, () -> "Main entrance".contentEquals(caption.getText())));

        home.newIntent(card(0x1A, 0x2B));
        Intent shown = nextScreen();
        StubServer.Clocking sent = server.clockings().get(0);
        // 6699 is 0x1A2B, the two card bytes read in order as one number.
        assertEquals("6699", sent.userId);
        assertEquals(10, sent.eventId); // the default event
        assertTrue(sent.online);
        assertEquals(ClockingActivity.class.getName(), shown.getComponent().getClassName());
        String[] lines = sent.displayMessage.split("\n");
        assertEquals("Test Card", shown.getStringExtra("CLOCKING_NAME"));
        // The balance extra is the second line of the server's display message followed by a
        // newline.
        assertEquals(lines[1] + "\n", shown.getStringExtra("CLOCKING_BALANCE"));
        assertEquals(ClockingStatus.ONLINE.getValue(), shown.getIntExtra("CLOCKING_STATUS", -1));

        // With the server stopped, the send gets no answer, so the clocking is expected to be kept
        // locally.
        server.stop();
        home.newIntent(card(0x1A, 0x2B));
        shown = nextScreen();
        assertEquals(app.getString(R.string.lbl_offline_clocking), shown.getStringExtra("CLOCKING_NAME"));
        assertEquals(ClockingStatus.OFFLINE.getValue(), shown.getIntExtra("CLOCKING_STATUS", -1));
        List<Clocking> stored = TestHost.db().getClockings();
        // Only one row: the clocking the server accepted earlier was not stored.
        assertEquals(1, stored.size());
        assertEquals("6699", stored.get(0).getUser());
    }

    private static Intent card(int... id) {
        byte[] bytes = new byte[id.length];
        // The cast keeps the low 8 bits of each int, so values above 0x7F become negative bytes.
        for (int i = 0; i < id.length; i++) bytes[i] = (byte) id[i];
        // A mock tag with this id and no technologies, which is enough to carry in an
        // ACTION_TAG_DISCOVERED intent.
        Tag tag = Tag.createMockTag(bytes, new int[0], new Bundle[0], 0L);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** The next screen the app asks Android to start (Home starts it from a worker thread). */
    private Intent nextScreen() throws InterruptedException {
        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent queued, so the get below returns that same intent and removes it.
        assertTrue(TestHost.runUntil(10000, () -> android.peekNextStartedActivity() != null));
        return android.getNextStartedActivity();
    }

    // ---- rules: HomeInteractor.registerClockingWithServer ----

    private final List<String> heard = new ArrayList<>();
    private final IHomeListener listener = (IHomeListener) Proxy.newProxyInstance(
            IHomeListener.class.getClassLoader(), new Class<?>[] {IHomeListener.class},
            (proxy, method, args) -> {
                // Arrays.toString puts the arguments in brackets, e.g. onClockingRegistered[Eva
                // Horvat, , 10]; a call without arguments would be logged with "null".
                heard.add(method.getName() + Arrays.toString(args));
                return null;
            });
    private final List<ClockingDTO> sent = new ArrayList<>();

    /** The server double: answers every clocking with this message, or not at all when null. */
    private ITSApi answering(String message) {
        return new ITSApi() {
            public RegistrationResponse registerDevice(RegistrationDTO r) { return null; }
            public Call<RegistrationResponse> registerDeviceAsync(RegistrationDTO r) { return null; }
            public DeviceConfigurationResponse getDeviceConfiguration(String id) { return null; }
            public HeartbeatResponse performHeartbeat(HeartbeatDTO h) { return null; }
            public ClockingResponse performClocking(ClockingDTO c) {
                sent.add(c);
                // A null message stands for the server giving no answer.
                return message == null ? null : new ClockingResponse(message, "dev-1");
            }
        };
    }

    /** A configured device: UID, UTC offset, the given status (null: no row) and a default event 10. */
    private ATTSQLiteHelper device(String status) {
        ATTSQLiteHelper db = TestHost.db();
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, "dev-1", ""));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET, "1", ""));
        // Leaving the row out lets a test run with no device status at all.
        if (status != null) db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS, status, ""));
        // This button's event 10 is the one the default-event test expects to be sent when no
        // event is chosen.
        db.addButton(new Button(-1, 0, 0, 10, "Arrival / departure", "In/Out"));
        return db;
    }

    private void clock(String user, int eventCode, ITSApi api) {
        new HomeInteractor(app).registerClockingWithServer(listener, user, eventCode, api);
    }

    @Test
    public void noAnswerStoresClockingOfflineAndInfoGetsItsOwnLabel() {
        ATTSQLiteHelper db = device("1");
        clock("1001", 4, answering(null));
        // The device is online but gets no answer, so the label is lbl_offline_info, not the
        // lbl_offline_clocking an offline device gets.
        assertEquals(List.of("onClockingRegisteredOffline[" + app.getString(R.string.lbl_offline_info) + ", 1001, 4]"), heard);
        Clocking stored = db.getClockings().get(0);
        assertEquals(4, stored.getEvent());
        assertEquals(ClockingStatus.OFFLINE.getValue(), stored.getStatus());
    }

    @Test
    public void offlineDeviceStoresClockingWithoutCallingServer() {
        ATTSQLiteHelper db = device("0");
        // The double would answer, but an offline device must not call it at all.
        clock("1001", 1, answering("never"));
        assertEquals(List.of("onClockingRegisteredOffline[" + app.getString(R.string.lbl_offline_clocking) + ", 1001, 1]"), heard);
        assertEquals(0, sent.size());
        assertEquals(1, db.getClockings().size());
    }

    @Test
    public void missingDeviceStatusIsAnErrorAndNothingIsStored() {
        ATTSQLiteHelper db = device(null);
        clock("1001", 1, answering("never"));
        // A missing status is reported before anything is sent or stored.
        assertEquals(List.of("onClockingRegisteredError[" + app.getString(R.string.msg_no_device_status) + "]"), heard);
        assertEquals(0, sent.size());
        assertEquals(0, db.getClockings().size());
    }

    @Test
    public void noSelectedEventWithoutDefaultButtonIsRefused() {
        ATTSQLiteHelper db = device("1");
        db.clearButtons();
        // -1 means no event was chosen, and with the buttons cleared there is no default event to
        // fall back to.
        clock("1001", -1, answering("never"));
        assertEquals(List.of("onNoEventSelected[" + app.getString(R.string.msg_no_event_selected) + "]"), heard);
        assertEquals(0, sent.size());
    }

    @Test
    public void noSelectedEventUsesTheDefaultEvent() {
        device("1");
        clock("1001", -1, answering("Eva Horvat"));
        assertEquals(10, sent.get(0).getEventID());
        // The event code -1 was replaced with 10 before sending, and the second callback argument
        // is empty.
        assertEquals(List.of("onClockingRegistered[Eva Horvat, , 10]"), heard);
    }
}

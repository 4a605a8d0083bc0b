/*
 * Runs the real HomeActivity under Robolectric against a StubServer that is started and paired
 * through TestHost in setUp and stopped in tearDown. Time only moves forward when the tests pump
 * it through TestHost.run or TestHost.runUntil. Most tests go through openHome, which builds the
 * activity and waits until the caption shows the server's "Main entrance", as a sign that the
 * configuration fetch has been applied. The tests then click or long-press views and pump time so
 * that handlers, timers and server calls complete. One test instead seeds the database before
 * building the activity, to check how stored rows alone shape the layout.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;
import si.welvevio.androidtimeterminal.Views.IdentifierInput.IdentifierInputSheetFragment;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsActivity;
import si.welvevio.stubserver.StubServer;

/** Home jobs 4, 5, 7 and 10, driven as a user does, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private StubServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Granted on the application before any Home activity is built in a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The server must be running before pair is called, because pairing registers with it.
        server = TestHost.startServer();
        TestHost.pair(server);
    }

    @After
    public void tearDown() {
        // Each test gets its own server; stopping it here leaves nothing listening when the next
        // test starts.
        server.stop();
    }

    /** Opens Home on a paired device and waits until the server's configuration is shown. */
    private HomeActivity openHome() throws InterruptedException {
        // Kept in a field so that a test can later drive the lifecycle (pause, stop, save state,
        // resume).
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView caption = home.findViewById(R.id.labelCaption);
        // Fails the test if 10 seconds of pumped time pass without the server's caption appearing.
        assertTrue(TestHost.runUntil(10_000, () -> "Main entrance".equals(caption.getText().toString())));
        return home;
    }

    private static String value(ATTSQLiteHelper db, ConfigEnum key) {
        return db.getDeviceConfiguration(key).getValue();
    }

    @Test
    public void fetchesStoresAndShowsTheConfiguration() throws Exception {
        HomeActivity home = openHome();
        // One more second of pumped time before the database is read directly.
        TestHost.run(1_000);

        ATTSQLiteHelper db = TestHost.db();
        assertEquals("1", value(db, ConfigEnum.CONF_UTC_OFFSET));
        assertEquals("30", value(db, ConfigEnum.CONF_HEARTBEAT_TIMEOUT));
        assertEquals("60", value(db, ConfigEnum.CONF_OFFLINE_TIMEOUT));
        assertEquals("true", value(db, ConfigEnum.CONF_ALLOW_MANUAL_ENTRY));
        assertEquals("en-US", value(db, ConfigEnum.CONF_LANG));
        // Ten button rows are expected from the server's configuration.
        assertEquals(10, db.getButtons().size());

        // Server time is UTC+1: the clock and the date follow it, not the device zone.
        ZoneOffset serverZone = ZoneOffset.ofHours(1);
        LocalTime clock = LocalTime.parse(((TextView) home.findViewById(R.id.labelClock)).getText());
        // Compares seconds of the day. Taking the minimum with 86,400 minus the gap handles
        // midnight: a clock of 23:59:58 (86,398) against 00:00:01 (1) gives a gap of 86,397, and
        // the minimum, 3, still passes.
        long apart = Math.abs(clock.toSecondOfDay() - LocalTime.now(serverZone).toSecondOfDay());
        assertTrue("clock " + clock, Math.min(apart, 86_400 - apart) < 5);
        LocalDate date = LocalDate.parse(((TextView) home.findViewById(R.id.labelDate)).getText(),
                DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // A date from five seconds earlier is also accepted, for the case where the server-zone
        // date rolls over between rendering and this check.
        assertTrue("date " + date, date.equals(LocalDate.now(serverZone))
                || date.equals(LocalDateTime.now(serverZone).minusSeconds(5).toLocalDate()));
    }

    @Test
    public void eventButtonSelectsItsEventUntilTheTimeout() throws Exception {
        HomeActivity home = openHome();
        ImageButton first = home.findViewById(R.id.imgButton1);
        View selected = home.findViewById(R.id.selectedEventLayout);

        // Location 0 position 0 is "Arrival", icon 1 of the strip.
        Bitmap strip = BitmapFactory.decodeResource(home.getResources(), R.drawable.tsicons);
        int size = ConfigEnum.ICON_SIZE_PX.getIntValue();
        // Cuts the square at x equal to one icon size, which is the second icon of the strip, with
        // a width and height of one icon.
        Bitmap arrivalIcon = Bitmap.createBitmap(strip, size, 0, size, size);
        // sameAs compares pixels, so the button must show exactly that slice of the strip.
        assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().sameAs(arrivalIcon));

        first.performClick();
        TestHost.run(100);
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals("Arrival", ((TextView) home.findViewById(R.id.labelEvent)).getText().toString());

        // The selection must hide by itself within 60 seconds of pumped time, and the event label
        // must then be empty.
        assertTrue(TestHost.runUntil(60_000, () -> selected.getVisibility() != View.VISIBLE));
        assertEquals("", ((TextView) home.findViewById(R.id.labelEvent)).getText().toString());
    }

    @Test
    public void buttonWhoseStoredPositionIsGoneStartsAgainAtItsFirstEvent() throws Exception {
        HomeActivity home = openHome();
        TestHost.run(2000); // a refetch by the start-up heartbeat, which stores positions anew, is over
        // The buttons were replaced since location 0's position was stored; it has no position 7.
        home.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).edit()
                .putInt(ConfigEnum.PREF_BUTTON_1.getValue(), 7).commit();
        ImageButton first = home.findViewById(R.id.imgButton1);

        // Two taps, each with a short pump; the label is checked only after the second tap.
        first.performClick();
        TestHost.run(100);
        first.performClick();
        TestHost.run(100);
        assertEquals("Arrival", ((TextView) home.findViewById(R.id.labelEvent)).getText().toString());
    }

    @Test
    public void typedIdentifierClocksTheDefaultEvent() throws Exception {
        HomeActivity home = openHome();
        View manualInput = home.findViewById(R.id.manualInputLayout);
        // The start-up heartbeat may refetch the configuration alongside; its default event shows the input.
        assertTrue(TestHost.runUntil(10_000, () -> manualInput.getVisibility() == View.VISIBLE));

        manualInput.performClick();
        TestHost.run(200);
        // The first fragment must be the identifier sheet, as the next assertion checks.
        Fragment sheet = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof IdentifierInputSheetFragment);
        // The terminal goes to the background and back with the sheet open; the system parcels the saved state.
        Bundle state = new Bundle();
        // A full round trip to the background and back with the saved state captured in between.
        controller.pause().stop().saveInstanceState(state).start().resume();
        // Writing the bundle into a Parcel throws for any value that cannot be parcelled, which is
        // what a device would hit.
        Parcel.obtain().writeBundle(state);
        View views = sheet.requireView();
        // After the round trip, the restored sheet still names the default event.
        assertEquals("Arrival / departure", ((TextView) views.findViewById(R.id.eventNameTextView)).getText().toString());
        // Keys 1, 0, 0, 1 type the identifier "1001" that the server must receive.
        for (int key : new int[]{R.id.button1, R.id.button0, R.id.button0, R.id.button1}) {
            views.findViewById(key).performClick();
        }
        views.findViewById(R.id.confirmButton).performClick();

        // Waits up to 10 seconds of pumped time for the stub to record the clocking.
        assertTrue(TestHost.runUntil(10_000, () -> !server.clockings().isEmpty()));
        StubServer.Clocking clocking = server.clockings().get(0);
        assertEquals("1001", clocking.userId);
        assertEquals(10, clocking.eventId);
        assertTrue(clocking.online);
        // This is a release build: the clocking sent is not written to the device log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("\"UserID\":\"1001\"")));
    }

    @Test
    public void storedConfigurationCollapsesEmptySlotsAndHidesForbiddenManualInput() throws Exception {
        ATTSQLiteHelper db = TestHost.db();
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION, "Side door", "caption"));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_ALLOW_MANUAL_ENTRY, "false", "manual entry"));
        // Two rows at the first constructor value -1 and 0; the comment below names location 0 as
        // the only one with a button.
        db.addButton(new Button(-1, 0, 0, 10, "Arrival / departure", "In/Out"));
        db.addButton(new Button(0, 0, 1, 1, "Arrival", "In"));

        // Built directly rather than through openHome, because this caption is not the server's,
        // and only 500 ms are pumped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestHost.run(500);

        // Only location 0 has a button: the other three slots give their room to it.
        assertEquals(1f, weight(home, R.id.imgButton1), 0f);
        for (int slot : new int[]{R.id.imgButton2, R.id.imgButton3, R.id.imgButton4}) {
            // A weight of 0 gives the empty slot no share of the row.
            assertEquals(0f, weight(home, slot), 0f);
        }
        assertEquals(View.GONE, home.findViewById(R.id.manualInputLayout).getVisibility());
    }

    private static float weight(HomeActivity home, int id) {
        // The cast requires each slot's parent to be a LinearLayout.
        return ((LinearLayout.LayoutParams) home.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void logoLongPressAsksThePinBeforeOpeningSettings() throws Exception {
        // Stored as a PasswordTools hash, the form the PIN check compares against.
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_PIN, PasswordTools.hashPassword("1234"), "PIN"));
        HomeActivity home = openHome();
        View logo = home.findViewById(R.id.imgHomeLogo);

        logo.performLongClick();
        enterPin("9999");
        assertTrue(ShadowToast.showedToast(home.getString(R.string.msg_pin_not_correct)));
        // A wrong PIN must show the toast and start no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        logo.performLongClick();
        enterPin("1234");
        // getNextStartedActivity consumes intents; the earlier null shows that the wrong PIN
        // started nothing, so this intent comes from the right PIN.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void enterPin(String pin) throws InterruptedException {
        // The long press has just opened the PIN dialog, so it is the latest alert dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.inputAccess)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.run(100);
    }
}

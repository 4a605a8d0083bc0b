/*
 * Drives SettingsActivity under Robolectric and then checks SettingsInteractor.savePin directly.
 * The idle helper runs only the work already queued on the main looper, and open, click and
 * pressOk call it so the views show the result of each step. Steps that wait for work off the main
 * thread use TestHost.runUntil or TestHost.run instead. Data is seeded straight into the TestHost
 * database, and stored reads it back and returns null for absent keys. The screen tests cover the
 * pairing code, the clocking count, the last online time, setting and clearing the PIN, the
 * developer-only URL dialog, unpairing, and the Exit and Back routes.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Pairing.PairingActivity;

/** Job 12: the Settings screen as a user drives it, and the PIN rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity open() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets queued main-thread work fill the views before the test reads them.
        idle();
        return screen;
    }

    private static void idle() {
        // Runs only what is queued on the main looper, not background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void store(ConfigEnum key, String value) {
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(key, value, "test"));
    }

    private static String stored(ConfigEnum key) {
        // Null-safe because several tests assert that a key is absent.
        DeviceConfiguration entry = TestHost.db().getDeviceConfiguration(key);
        return entry == null ? null : entry.getValue();
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void showsPairingCodeStoredClockingsAndLastOnlineTime() {
        store(ConfigEnum.CONF_PAIRING_CODE, "482913");
        // Stored as a string of epoch seconds; the screen must format it as a date.
        store(ConfigEnum.CONF_LAST_ONLINE, "1500000000");
        TestHost.db().addClocking(new Clocking(1700000000, 1, 0, 1700000000, "12345", null, null, null, 1));
        // Two stored clockings, so the count must read "2".
        TestHost.db().addClocking(new Clocking(1700000100, 2, 0, 1700000100, "12345", null, null, null, 1));
        SettingsActivity screen = open();

        assertEquals("482913", text(screen, R.id.pairingCodeTextView));
        assertEquals("2", text(screen, R.id.offlineClockingCountTextView));
        Instant lastOnline = Instant.ofEpochSecond(1500000000L);
        // Expected in the system default zone with the month first, while no culture is stored.
        assertEquals(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss").withZone(ZoneId.systemDefault()).format(lastOnline),
                text(screen, R.id.lastOnlineTextView));

        // With the Slovenian culture from the server the date is day first.
        store(ConfigEnum.CONF_LANG, "sl-si");
        // A fresh screen from open() is needed, because the first one has already rendered;
        // "sl-si" switches to day first.
        assertEquals(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss").withZone(ZoneId.systemDefault()).format(lastOnline),
                text(open(), R.id.lastOnlineTextView));
    }

    @Test
    public void setsPinThroughDialogAndClearsIt() {
        SettingsActivity screen = open();
        assertEquals("PIN is not set", text(screen, R.id.pinCodeStatusTextView));

        click(screen, R.id.pinCodeButton);
        // The PIN dialog is the only fragment, at index 0.
        EnterNewPinDialogFragment dialog = (EnterNewPinDialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        EditText pin = dialog.requireView().findViewById(R.id.pinEditText);
        EditText again = dialog.requireView().findViewById(R.id.confirmedPinEditText);
        TextView confirm = dialog.requireView().findViewById(R.id.confirmTextView);
        pin.setText("1234");
        // With the confirmation field still empty, Confirm stays disabled.
        assertFalse("confirm enabled with an empty field", confirm.isEnabled());

        again.setText("1235");
        confirm.performClick();
        idle();
        assertEquals("The PINs do not match.", ShadowToast.getTextOfLatestToast());
        // On a mismatch (1234 against 1235) the toast appears, the dialog stays open and nothing
        // is stored.
        assertTrue(dialog.isVisible());
        assertNull(stored(ConfigEnum.CONF_PIN));

        again.setText("1234");
        confirm.performClick();
        idle();
        assertFalse(dialog.isAdded());
        // The row holds the hash, not the typed digits.
        assertEquals(PasswordTools.hashPassword("1234"), stored(ConfigEnum.CONF_PIN));
        assertEquals("PIN is set", text(screen, R.id.pinCodeStatusTextView));
        assertEquals("Clear PIN", text(screen, R.id.pinCodeButton));

        // The same button now clears the PIN.
        click(screen, R.id.pinCodeButton);
        assertNull(stored(ConfigEnum.CONF_PIN));
        assertEquals("PIN is not set", text(screen, R.id.pinCodeStatusTextView));
    }

    @Test
    public void urlDialogOpensOnlyWithDeveloperOptionsAndSavesUrl() {
        SettingsActivity screen = open();
        screen.findViewById(R.id.logoImageView).performLongClick();
        idle();
        // Without developer options the long press only shows a toast and opens no dialog.
        assertEquals("Developer options are turned off.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The app reads Settings.Secure; a device forwards this moved setting to Settings.Global,
        // Robolectric keeps the two apart, so it is set where the app reads it.
        Settings.Secure.putInt(screen.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        screen.findViewById(R.id.logoImageView).performLongClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText url = dialog.findViewById(R.id.inputDialogUrl);
        // The URL field starts out with the default server URL.
        assertEquals(ConfigEnum.AH_SERVER_URL.getValue(), url.getText().toString());
        url.setText("http://10.0.0.5:8080");
        pressOk(dialog);
        assertEquals("http://10.0.0.5:8080", stored(ConfigEnum.CONF_URL));
        assertEquals("Server URL saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpairClearsDataAndShowsNewPairingCode() throws Exception {
        store(ConfigEnum.CONF_PAIRING_CODE, "OLD-CODE");
        store(ConfigEnum.CONF_UID, "uid-1");
        // Both the unpair check and a later reset are tested against this hashed PIN "2468".
        store(ConfigEnum.CONF_PIN, PasswordTools.hashPassword("2468"));
        TestHost.db().addButton(new Button(0, 0, 1, 1, "Arrival", "In"));
        TestHost.db().addClocking(new Clocking(1700000000, 1, 0, 1700000000, "12345", null, null, null, 1));
        SettingsActivity screen = open();
        assertEquals("OLD-CODE", text(screen, R.id.pairingCodeTextView));

        // A wrong access code unpairs nothing; the PIN does.
        click(screen, R.id.unpairButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.inputAccess)).setText("1357");
        // Wrong PIN 1357: the toast appears and the UID survives. 500 ms are pumped in case the
        // check runs off the main thread.
        pressOk(dialog);
        TestHost.run(500);
        assertEquals("uid-1", stored(ConfigEnum.CONF_UID));
        assertEquals("Wrong PIN.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.unpairButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.inputAccess)).setText("2468");
        pressOk(dialog);
        // The offline count reaching "0" is the on-screen sign that unpairing has finished; up to
        // 5 seconds are pumped.
        assertTrue(TestHost.runUntil(5000, () -> "0".equals(text(screen, R.id.offlineClockingCountTextView))));

        assertNull(stored(ConfigEnum.CONF_UID));
        assertTrue(TestHost.db().getButtons().isEmpty());
        String code = stored(ConfigEnum.CONF_PAIRING_CODE);
        // The new code must be exactly six digits, and the assertion message shows it if it is
        // not.
        assertTrue(code, code.matches("\\d{6}"));
        assertEquals(code, text(screen, R.id.pairingCodeTextView));
        assertEquals("PIN is not set", text(screen, R.id.pinCodeStatusTextView));
        // Unpairing also resets the server URL to the default.
        assertEquals(ConfigEnum.AH_SERVER_URL.getValue(), stored(ConfigEnum.CONF_URL));
    }

    @Test
    public void exitClosesAndBackGoesToPairingOrHome() throws Exception {
        SettingsActivity screen = open();
        click(screen, R.id.exitAppButton);
        assertTrue(screen.isFinishing());
        // Exit finishes the screen without starting anything.
        assertNull(shadowOf(screen).getNextStartedActivity());

        SettingsActivity unregistered = open();
        click(unregistered, R.id.backImageView);
        // Without a UID, Back must lead to Pairing; without a UID, Back must lead to Pairing;
        // finishing is awaited with up to 5 seconds of pumped time.
        assertTrue(TestHost.runUntil(5000, unregistered::isFinishing));
        assertEquals(PairingActivity.class.getName(), shadowOf(unregistered).getNextStartedActivity().getComponent().getClassName());

        store(ConfigEnum.CONF_UID, "uid-1");
        SettingsActivity registered = open();
        click(registered, R.id.backImageView);
        assertTrue(TestHost.runUntil(5000, registered::isFinishing));
        // With a UID stored, Back must lead to Home instead.
        assertEquals(HomeActivity.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savePinRules() {
        List<String> heard = new ArrayList<>();
        ISettingsListener listener = (ISettingsListener) Proxy.newProxyInstance(ISettingsListener.class.getClassLoader(),
                new Class<?>[]{ISettingsListener.class}, (proxy, method, args) -> {
                    // Records each callback as its name followed by its arguments, in order.
                    heard.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        SettingsInteractor interactor = new SettingsInteractor(RuntimeEnvironment.getApplication());

        // Empty input, then a mismatch; neither stores a row.
        interactor.savePin(listener, "", "");
        interactor.savePin(listener, "1234", "4321");
        assertNull(stored(ConfigEnum.CONF_PIN));
        interactor.savePin(listener, "1234", "1234");
        // The row id after the first successful save, to check later that the row is updated in
        // place.
        int id = TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_PIN).getId();
        // Saving the same PIN again, and then a different one, must each report success.
        interactor.savePin(listener, "1234", "1234");
        interactor.savePin(listener, "5678", "5678");
        assertEquals(Arrays.asList("onPinNotSaved[Please enter a PIN.]", "onPinNotSaved[The PINs do not match.]",
                "onPinSaved[PIN saved.]", "onPinSaved[PIN saved.]", "onPinSaved[PIN saved.]"), heard);

        // Unchanged and changed PINs keep the one row, which holds the new PIN's hash.
        assertEquals(1, TestHost.db().getDeviceConfigurations().stream().filter(c -> c.getKey().equals("PIN")).count());
        DeviceConfiguration pin = TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_PIN);
        // Same id: the row is rewritten rather than deleted and added again.
        assertEquals(id, pin.getId());
        assertEquals(PasswordTools.hashPassword("5678"), pin.getValue());
    }
}

/*
 * Checks PairingActivity against a server that is unreachable at first and later replaced by a
 * StubServer reached through TestHost.pointAt. The screen must show the stored code, report a
 * failed attempt, retry on its timer until registration succeeds, and then open Home. A destroyed
 * screen must stop retrying. A long press on the logo with the right PIN opens Settings. The last
 * two tests call PairingInteractor.checkPin directly, with the PinOutcome listener capturing the
 * message it reports.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsActivity;
import si.welvevio.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    private static final String CODE = "731206";
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * The key's own value doubles as the row's description.
     */
    private static void store(ConfigEnum key, String value) {
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(key, value, key.getValue()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsCodeRetriesRegistrationAndOpensHome() throws Exception {
        TestHost.startServer().stop(); // the server is not reachable at first
        store(ConfigEnum.CONF_PAIRING_CODE, CODE);

        Activity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();
        assertEquals(CODE, text(pairing, R.id.pairingCodeField));
        // Up to 15 seconds are pumped until the status field shows the failure message from the
        // first attempt.
        assertTrue(TestHost.runUntil(15000, () -> text(pairing, R.id.registrationStatusField)
                .equals(app.getString(R.string.status_registration_failed))));

        // The server comes up; the next attempt on the timer registers, then Home opens.
        server = StubServer.start(0);
        TestHost.pointAt(server);
        // Registration runs on a worker thread, which also opens Home.
        assertTrue(TestHost.runUntil(15000, () -> shadowOf(pairing).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), nextScreen(pairing));
        // The stored UID must match the stub's answer to register for the same code.
        assertEquals(server.register(CODE, null), TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_UID).getValue());
    }

    @Test
    public void destroyedScreenStopsRetryingRegistration() throws Exception {
        TestHost.startServer().stop(); // the server is not reachable at first
        store(ConfigEnum.CONF_PAIRING_CODE, CODE);
        ActivityController<PairingActivity> controller = Robolectric.buildActivity(PairingActivity.class).setup();
        // One second of failed attempts is pumped before the screen is torn down.
        TestHost.run(1000);
        controller.pause().stop().destroy();

        server = StubServer.start(0);
        TestHost.pointAt(server);
        TestHost.run(12000);
        // Twelve seconds with a live server and still no UID show that no retry outlived the
        // screen.
        assertNull(TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_UID));
    }

    @Test
    public void longPressOnLogoWithRightPinOpensSettings() throws Exception {
        // Stored as a hash, as the PIN check expects.
        store(ConfigEnum.CONF_PIN, PasswordTools.hashPassword("2468"));
        Activity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();

        pairing.findViewById(R.id.imgPairingLogo).performLongClick();
        // The long press has just opened the PIN dialog, so it is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputAccess)).setText("2468");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.run(100);

        assertEquals(SettingsActivity.class.getName(), nextScreen(pairing));
    }

    /** Records the one PIN outcome the interactor reports. */
    private static class PinOutcome implements IPairingListener {
        String outcome;

        @Override public void onLoginCorrect() { outcome = "correct"; }
        @Override public void onLoginInvalid(String errorMessage) { outcome = errorMessage; }
        @Override public void onLoginError(String errorMessage) { outcome = errorMessage; }
        @Override public void onPairingCodeLoaded(String pairingCode) { }
        @Override public void onPairingCodeDoesNotExist(String errorMessage) { }
        @Override public void onPairingCodeLoadError(String errorMessage) { }
        @Override public void onDeviceRegistered() { }
        @Override public void onDeviceStatusUpdate(String statusMessage) { }
        @Override public void onDeviceRegistrationError(String errorMessage) { }
        @Override public void onRegistrationPeriodFound(int retryPeriod) { }
        @Override public void onRegistrationPeriodNotFound(String errorMessage) { }
        @Override public void onDeviceAlreadyRegistered(String errorMessage) { }
    }

    private String checkPin(String entered) {
        PinOutcome listener = new PinOutcome();
        // outcome is read right after checkPin returns, so this relies on the interactor reporting
        // before it returns; otherwise the result would be null.
        new PairingInteractor(app).checkPin(listener, entered);
        return listener.outcome;
    }

    @Test
    public void wrongPinIsRejected() {
        store(ConfigEnum.CONF_PIN, PasswordTools.hashPassword("2468"));
        // A stored PIN and a wrong entry must give the "not correct" message.
        assertEquals(app.getString(R.string.msg_pin_not_correct), checkPin("1357"));
    }

    @Test
    public void missingPinIsReported() {
        // With no PIN row stored, even an empty entry must give the "no PIN stored" message rather
        // than "not correct".
        assertEquals(app.getString(R.string.msg_no_pin_stored), checkPin(""));
    }
}

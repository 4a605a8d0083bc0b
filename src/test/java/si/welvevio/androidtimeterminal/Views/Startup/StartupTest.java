/*
 * Robolectric tests of where start-up leads. Each test launches the manifest's launcher activity
 * and lets TestHost.run move past the start-up delay. It then reads the next started intent and
 * the configuration stored in TestHost.db(). Location permission is either granted before launch
 * or given through a simulated answer to the permission dialog.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Onboarding.OnboardingActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity the manifest names and runs past the start-up delay. */
    private Activity launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity startup = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        // The added 100 is a margin, so the delayed start-up step has run before the caller
        // inspects anything.
        TestHost.run(ConfigEnum.STARTUP_SLEEP_TIME.getIntValue() + 100);
        return startup;
    }

    /** The screen the activity started last; null if none. */
    private static String nextScreen(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next started activity. That is why a test can use nextScreen after answer() has
        // already taken the dialog intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String stored(ConfigEnum key) {
        DeviceConfiguration entry = TestHost.db().getDeviceConfiguration(key);
        return entry == null ? null : entry.getValue();
    }

    @Test
    public void freshDeviceOpensOnboardingWelcomeWithDefaultServerAndPairingCode() throws Exception {
        // Granting the permission before launch means the first started activity is the onboarding
        // screen, not a permission request.
        shadowOf(app).grantPermissions(LOCATION);

        Intent next = shadowOf(launch()).getNextStartedActivity();

        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertTrue(onboarding.findViewById(R.id.getStartedButton).isShown());
        // On a fresh device, start-up stores the default server URL under CONF_URL and a six-digit
        // pairing code.
        assertEquals(ConfigEnum.AH_SERVER_URL.getValue(), stored(ConfigEnum.CONF_URL));
        assertTrue(stored(ConfigEnum.CONF_PAIRING_CODE).matches("\\d{6}"));
    }

    @Test
    public void registeredDeviceOpensHomeAndKeepsItsServer() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, "https://own-server.example/", "URL"));
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, "device-1", "UID"));

        assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
        assertEquals("https://own-server.example/", stored(ConfigEnum.CONF_URL));
    }

    /** The user answers the system's permission dialog; the system hands the answer to the activity. */
    private static void answer(Activity startup, int result) throws InterruptedException {
        // The dialog intent is taken from the queue here, so only screens started after it remain
        // for nextScreen.
        Intent dialog = shadowOf(startup).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // These extras carry the names and results in the form Android's permission dialog returns
        // them. receiveResult then routes them to the activity's permission callback.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(startup).receiveResult(dialog, Activity.RESULT_OK, answer);
        // 1100 covers the one-second delay before a denied permission is asked again.
        TestHost.run(1100);
    }

    @Test
    public void locationPermissionIsAskedAndGrantingItGoesOn() throws Exception {
        Activity startup = launch();
        // Nothing was granted, so launch must have requested exactly the location permission.
        assertArrayEquals(new String[]{LOCATION}, shadowOf(startup).getLastRequestedPermission().requestedPermissions);

        // The grant is set first so that a permission check after the answer already sees it.
        shadowOf(app).grantPermissions(LOCATION);
        answer(startup, PackageManager.PERMISSION_GRANTED);

        assertEquals(OnboardingActivity.class.getName(), nextScreen(startup));
    }

    @Test
    public void deniedPermissionIsAskedAgainUnlessDeniedForGood() throws Exception {
        Activity startup = launch();

        // Still askable: asked again a second later.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        // The second answer() call asserts a new permission request, so it passes only if this
        // denial led to another dialog.
        answer(startup, PackageManager.PERMISSION_DENIED);
        // Denied for good: a message, and start-up stops here.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, false);
        answer(startup, PackageManager.PERMISSION_DENIED);

        assertEquals(app.getString(R.string.msg_missing_permissions), ShadowToast.getTextOfLatestToast());
        // Null means nothing was started after the second dialog was consumed.
        assertNull(nextScreen(startup));
    }
}

/*
 * Walks through OnboardingActivity page by page as a user does. The server is unreachable at
 * first; a StubServer is then started and the app is pointed at it through TestHost. The click
 * helper pumps one second after each click, so page changes and posted work settle before the next
 * check. The first test follows the intro pages, the disclaimer link, the failing and then
 * successful pairing, the outro pages and the start of Home. The second test checks that a
 * recreated and then destroyed onboarding leaves no pairing retries running.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Seeded into the database; the pairing page must show it unchanged.
     */
    private static final String CODE = "482913";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        // server is assigned only partway through a test, so a test that fails earlier has nothing
        // to stop.
        if (server != null) server.stop();
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        TestHost.run(1000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserPairsTheTerminalAndReachesHome() throws Exception {
        // Starting and stopping a server at once leaves the app without a live server, so the
        // first pairing attempts fail.
        TestHost.startServer().stop(); // the server is not reachable at first
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE, CODE, "Pairing code"));
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        click(onboarding, R.id.getStartedButton);
        // The button's caption changes as the pages advance: "next" on the first intro page, then
        // "start setup" on the last one.
        assertEquals(app.getString(R.string.onboarding_next), text(onboarding, R.id.nextButton));
        click(onboarding, R.id.nextButton);
        assertEquals(app.getString(R.string.onboarding_start_setup), text(onboarding, R.id.nextButton));

        // The disclaimer link on the second intro page opens the web page.
        click(onboarding, R.id.accountDisclaimerTextView);
        Intent web = shadowOf(onboarding).getNextStartedActivity();
        // The link must open a VIEW intent for the configured web address.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(ConfigEnum.AH_WEB_URL.getValue(), web.getDataString());

        // Pairing: the first attempt fails, the code stays shown and no UID is stored.
        click(onboarding, R.id.nextButton);
        // After a failed attempt the code is still shown and no UID has been stored.
        assertEquals(CODE, text(onboarding, R.id.pairingCodeTextView));
        assertNull(TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_UID));

        // The server comes up; a later attempt registers and the outro pages follow.
        server = StubServer.start(0);
        TestHost.pointAt(server);
        // The code view leaving the hierarchy (findViewById returns null) shows that the flow has
        // moved past pairing; up to 15 seconds are pumped for the retry.
        assertTrue(TestHost.runUntil(15000, () -> onboarding.findViewById(R.id.pairingCodeTextView) == null));
        // The stored UID must equal the stub's answer to register for the same code.
        assertEquals(server.register(CODE, null), TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_UID).getValue());

        click(onboarding, R.id.nextButton);
        assertEquals(app.getString(R.string.onboarding_finish), text(onboarding, R.id.nextButton));
        click(onboarding, R.id.nextButton);
        assertEquals(HomeActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        // Finishing the last page starts Home and closes onboarding.
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void pairingPageTurnedWhileWaitingLeavesNoRetriesWhenClosed() throws Exception {
        TestHost.startServer().stop(); // the server is not reachable
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE, CODE, "Pairing code"));
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        click(controller.get(), R.id.getStartedButton);
        click(controller.get(), R.id.nextButton);
        click(controller.get(), R.id.nextButton);

        // recreate gives the pairing page a new view, and the code must be shown again.
        controller.recreate(); // the terminal is turned; the pairing page gets a new view
        assertEquals(CODE, text(controller.get(), R.id.pairingCodeTextView));
        // Once the screen is destroyed, a server that comes up 12 seconds later must receive no
        // registration from either the old view or the new one.
        controller.pause().stop().destroy();

        server = StubServer.start(0);
        TestHost.pointAt(server);
        TestHost.run(12000);
        assertNull(TestHost.db().getDeviceConfiguration(ConfigEnum.CONF_UID));
    }
}

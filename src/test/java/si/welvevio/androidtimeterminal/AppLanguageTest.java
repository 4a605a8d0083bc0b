/*
 * Checks that a language chosen by the server, or kept in preferences, becomes the app's locale.
 * The first test serves a copy of the default stub data with its culture changed from en-US to
 * sl-SI, pairs the device and starts Home. It then waits until the resource locale, the default
 * locale and App.getLang all agree. The second test stores sl_SI under the language preference and
 * runs App.onCreate again.
 */
package si.welvevio.androidtimeterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    /**
     * Compared with equals, so both the language sl and the country SI must match the applied
     * locale.
     */
    private static final Locale SLOVENIAN = new Locale("sl", "SI");
    private final App app = (App) RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private Locale appLocale() {
        return app.getResources().getConfiguration().locale;
    }

    @Test
    public void serverCultureSwitchesTheLanguageAndIsKept() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        // The changed data goes into a temporary file so the shared default data stays as it is;
        // the file is deleted at the end of the test.
        Files.writeString(data, Files.readString(StubServer.DEFAULT_DATA_FILE).replace("\"en-US\"", "\"sl-SI\""));
        server = StubServer.start(0, data);
        TestHost.db().addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, server.url(), "URL"));
        TestHost.pair(server);

        Robolectric.buildActivity(HomeActivity.class).setup();

        assertTrue(TestHost.runUntil(15000, () -> SLOVENIAN.equals(appLocale())));
        assertEquals(SLOVENIAN, Locale.getDefault());
        assertEquals("sl_SI", app.getLang());
        // The fetch that switched the language ends here, so nothing of it runs in the next test.
        assertTrue(TestHost.runUntil(5000, () -> TestHost.db().getButtons().size() == 10));
        TestHost.run(500);
        Files.delete(data);
    }

    @Test
    public void storedLanguageIsAppliedWhenTheAppStarts() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ConfigEnum.CONF_LANG.getValue(), "sl_SI").commit();

        // Running onCreate again makes the app read the stored preference without building a new
        // application.
        app.onCreate();

        assertEquals(SLOVENIAN, appLocale());
    }
}

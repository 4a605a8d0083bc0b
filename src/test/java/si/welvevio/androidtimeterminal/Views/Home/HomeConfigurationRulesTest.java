/*
 * Checks HomeInteractor's rules directly against the TestHost database, with no screen or network
 * involved. Dynamic proxies stand in for the listener and for the ITSApi server interface. The
 * recorder proxy appends each callback's name to calls and its argument array to args in the same
 * order, and each test asserts on those lists right after the interactor call returns. setUp
 * stores a device UID, so every test starts from a paired device. The response helper builds a
 * fixed server reply in which only the version, UTC time, culture and buttons vary.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.welvevio.androidtimeterminal.Communication.DTO.ButtonDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Helpers.EventData;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;

/** Rules under the Home jobs: configuration fetch, event buttons, settings access, PIN check. The culture
 * switch, the PIN dialog's right and wrong PIN and settings opening without a PIN run in the job tests. */
@RunWith(RobolectricTestRunner.class)
public class HomeConfigurationRulesTest {

    /**
     * Builds the interactor and also resolves the expected message strings, so both use the same
     * resources and locale.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeInteractor interactor = new HomeInteractor(app);
    /**
     * Tests seed this helper before a call and read it afterwards to see what the interactor
     * stored.
     */
    private final ATTSQLiteHelper db = TestHost.db();
    /** Calls a recorder got, as "name" and their arguments, in order. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Index-aligned with calls; an entry is null for a method without parameters, because a proxy
     * handler gets a null argument array for such methods.
     */
    private final List<Object[]> args = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so the rules below are checked for a device that already has a
        // UID.
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, "device-1", "UID"));
    }

    // ---- configuration fetch ----

    @Test
    public void fetchKeepsAStrictlyNewerLocalConfiguration() {
        // Local version "5" against a server version of "4": the local configuration is strictly
        // newer, so the server reply must change nothing.
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_CONFIGURATION_VERSION, "5", "version"));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION, "Kept", "caption"));

        // Even when the local data is kept, the listener must hear onDeviceConfigurationFetched
        // exactly once and nothing else.
        interactor.getDeviceConfiguration(recorder(IHomeListener.class), server(response("4", "2026-03-01T10:00:00", "en-US")));

        assertEquals(List.of("onDeviceConfigurationFetched"), calls);
        assertEquals("5", value(ConfigEnum.CONF_CONFIGURATION_VERSION));
        assertEquals("Kept", value(ConfigEnum.CONF_DISPLAY_CAPTION));
        // The server time is not stored either when the server reply is rejected.
        assertNull(db.getDeviceConfiguration(ConfigEnum.CONF_UTC));
    }

    @Test
    public void refetchKeepsOneUtcRowWithTheNewerServerTime() {
        // The same listener serves both fetches. Both replies carry version "1", so an equal
        // version does not block the second fetch; only a strictly newer local version does.
        IHomeListener listener = recorder(IHomeListener.class);
        interactor.getDeviceConfiguration(listener, server(response("1", "2026-03-01T10:00:00", "en-US")));
        interactor.getDeviceConfiguration(listener, server(response("1", "2026-03-01T10:05:00", "en-US")));

        // Scans every row instead of calling getDeviceConfiguration, which returns a single row
        // and would hide a duplicate UTC entry.
        List<String> utcRows = db.getDeviceConfigurations().stream()
                .filter(row -> ConfigEnum.CONF_UTC.getValue().equals(row.getKey()))
                .map(DeviceConfiguration::getValue)
                .collect(Collectors.toList());
        // Exactly one row, holding the later time from the second fetch (10:05, not 10:00).
        assertEquals(List.of("2026-03-01T10:05:00"), utcRows);
    }

    @Test
    public void fetchReplacesTheButtonsAsASet() {
        // A button that is absent from the server reply, so it must be gone after the fetch.
        db.addButton(new Button(3, 5, 9, 99, "Old", "Old"));

        interactor.getDeviceConfiguration(recorder(IHomeListener.class), server(response("1", "2026-03-01T10:00:00", "en-US",
                new ButtonDTO(-1, 0, "Arrival / departure", "In/Out", 0, 10),
                new ButtonDTO(0, 0, "Arrival", "In", 1, 1))));

        // Compared as a set: the order of getButtons is not checked, and only the events of the
        // reply, 10 and 1, may remain.
        Set<Integer> events = db.getButtons().stream().map(Button::getEvent).collect(Collectors.toSet());
        assertEquals(new HashSet<>(Arrays.asList(10, 1)), events);
    }

    // ---- event buttons ----

    @Test
    public void cyclingWrapsToTheFirstPosition() {
        db.addButton(new Button(0, 0, 1, 1, "Arrival", "In"));
        db.addButton(new Button(0, 1, 2, 11, "Late arrival", "Late"));
        IHomeListener listener = recorder(IHomeListener.class);
        // Sets slot 0 up first, then clears the recorder so that only the cycle callbacks below
        // are counted.
        interactor.setInitialButtonIconAtIndex(listener, 0, false);
        calls.clear();
        args.clear();

        // Three taps over two events must report 1, then 11, then 1 again, so the third tap wraps
        // back to the first position.
        for (int tap = 0; tap < 3; tap++) {
            interactor.cycleButtonAtIndex(listener, 0);
        }

        assertEquals(List.of("onButtonCycled", "onButtonCycled", "onButtonCycled"), calls);
        // The second argument of onButtonCycled is the EventData whose event code is checked.
        List<Integer> events = args.stream().map(a -> ((EventData) a[1]).getEventCode()).collect(Collectors.toList());
        assertEquals(List.of(1, 11, 1), events);
    }

    // ---- settings access ----

    @Test
    public void settingsAreAllowedWhenNoRowForbidsThem() {
        // Only the UID row exists, so the absence of a CONF_ALLOW_CONFIGURATION row means settings
        // are allowed.
        interactor.checkIfSettingsAllowed(recorder(IHomeListener.class));

        assertEquals(List.of("onSettingsAllowed"), calls);
    }

    @Test
    public void settingsAreDeniedWhenTheConfigurationSaysFalse() {
        // The flag is stored as the text "false".
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_ALLOW_CONFIGURATION, "false", "allow"));

        interactor.checkIfSettingsAllowed(recorder(IHomeListener.class));

        assertEquals(List.of("onSettingsDenied"), calls);
        // The denial message is the first argument of onSettingsDenied.
        assertEquals(app.getString(R.string.msg_access_to_settings_denied), args.get(0)[0]);
    }

    // ---- PIN check ----

    @Test
    public void pinCheckWithoutStoredPinReportsIt() {
        // No CONF_PIN row exists, so the entered PIN is irrelevant and the error must say that no
        // PIN is stored.
        interactor.checkPin(recorder(IHomeListener.class), "1234");

        assertEquals(List.of("onLoginError"), calls);
        assertEquals(app.getString(R.string.msg_no_pin_stored), args.get(0)[0]);
    }

    // ---- helpers ----

    private String value(ConfigEnum key) {
        // Dereferences the row directly, so it may only be used for keys that the test knows
        // exist.
        return db.getDeviceConfiguration(key).getValue();
    }

    /** A listener or view that only records what it is told. */
    private <T> T recorder(Class<T> type) {
        // Returns null for every method, so the proxied interface may only have void or
        // object-returning methods; a primitive return type would fail on unboxing null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
            calls.add(method.getName());
            args.add(arguments);
            return null;
        }));
    }

    /** The app's server interface answering the configuration call with this response. */
    private static ITSApi server(DeviceConfigurationResponse response) {
        // Only getDeviceConfiguration gets an answer; any other server method returns null.
        return (ITSApi) Proxy.newProxyInstance(ITSApi.class.getClassLoader(), new Class<?>[]{ITSApi.class},
                (proxy, method, arguments) -> method.getName().equals("getDeviceConfiguration") ? response : null);
    }

    /**
     * Device "device-1" matches the UID stored in setUp, and the caption is "Main entrance".
     */
    private static DeviceConfigurationResponse response(String version, String utc, String culture, ButtonDTO... buttons) {
        return new DeviceConfigurationResponse("device-1", version, "Main entrance", 1, utc, 60, 5, 30, culture,
                true, true, false, Arrays.asList(buttons));
    }
}

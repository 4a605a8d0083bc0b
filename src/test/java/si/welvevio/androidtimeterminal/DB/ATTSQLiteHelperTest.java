/*
 * Exercises the database helper directly on the Robolectric application's database, with one test
 * per table. Configuration rows are looked up by ConfigEnum key, buttons by location, position or
 * event code, and clockings are read back field by field. The describe helpers turn a row into one
 * string, so a single assertEquals checks every column. A missing row is expected to come back as
 * null or as an empty list, not as an exception.
 */
package si.welvevio.androidtimeterminal.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.TestHost;

/** The app's database rules: configuration, buttons and clockings stored, read back and cleared. */
@RunWith(RobolectricTestRunner.class)
public class ATTSQLiteHelperTest {

    /**
     * Each TestHost.db call builds a new helper on the same application, so rows written here are
     * the ones the app's own code would read.
     */
    private final ATTSQLiteHelper db = TestHost.db();

    private static String describe(Button b) {
        return b.getLocation() + "/" + b.getPosition() + " " + b.getName() + " " + b.getShortName() + " icon " + b.getIcon() + " event " + b.getEvent();
    }

    private static String describe(Clocking c) {
        return c.getUser() + " " + c.getTimestamp() + " " + c.getUtcOffset() + " " + c.getEvent() + " " + c.getStatus() + " "
                + c.getLatitude() + " " + c.getLongitude() + " " + c.getAccuracy() + " " + c.getLastUpdated();
    }

    private static String names(List<Button> buttons) {
        return buttons.stream().map(Button::getName).collect(Collectors.joining(","));
    }

    @Test
    public void configurationIsFoundByKeyUpdatedDeletedAndCleared() {
        assertNull(db.getDeviceConfiguration(ConfigEnum.CONF_UID));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, "http://server", "URL"));
        db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_UID, "uid-1", "UID"));

        DeviceConfiguration uid = db.getDeviceConfiguration(ConfigEnum.CONF_UID);
        assertEquals("UID uid-1 UID", uid.getKey() + " " + uid.getValue() + " " + uid.getDescription());
        uid.setValue("uid-2");
        // The update returns the number of rows changed, so 1 means only the CONF_UID row was
        // touched; the URL check below confirms the other row kept its value.
        assertEquals(1, db.updateDeviceConfiguration(uid));
        assertEquals("uid-2", db.getDeviceConfiguration(ConfigEnum.CONF_UID).getValue());
        assertEquals("http://server", db.getDeviceConfiguration(ConfigEnum.CONF_URL).getValue());

        db.deleteDeviceConfiguration(uid);
        assertNull(db.getDeviceConfiguration(ConfigEnum.CONF_UID));
        assertEquals("http://server", db.getDeviceConfiguration(ConfigEnum.CONF_URL).getValue());

        db.clearDeviceConfiguration();
        assertNull(db.getDeviceConfiguration(ConfigEnum.CONF_URL));
    }

    @Test
    public void buttonsAreFoundByLocationPositionAndEvent() {
        // The arguments are location, position, icon, event code, name and short name, as the
        // describe strings show: Button(1, 1, 4, 20, "B", "b") reads back as "1/1 B b icon 4 event
        // 20".
        db.addButton(new Button(1, 2, 7, 30, "C", null));
        db.addButton(new Button(1, 0, 5, 10, "A", "a"));
        db.addButton(new Button(2, 0, 6, 40, "Other", "o"));
        db.addButton(new Button(1, 1, 4, 20, "B", "b"));

        // The rows were added with positions 2, 0, 1 yet come back as A,B,C, so the list is
        // ordered by position, not by insertion, and the location 2 row is left out.
        assertEquals("A,B,C", names(db.getButtonsForLocation(1)));
        assertEquals("A", db.getFirstButtonForLocation(1).getName());
        assertEquals("1/1 B b icon 4 event 20", describe(db.getButtonForLocationAndPosition(1, 1)));
        // A null short name is stored and read back as null, which the concatenation prints as
        // "null".
        assertEquals("1/2 C null icon 7 event 30", describe(db.getButtonForEventCode(30)));

        assertTrue(db.getButtonsForLocation(3).isEmpty());
        assertNull(db.getFirstButtonForLocation(3));
        assertNull(db.getButtonForLocationAndPosition(2, 1));
        assertNull(db.getButtonForEventCode(99));

        db.clearButtons();
        assertTrue(db.getButtons().isEmpty());
    }

    @Test
    public void clockingsAreStoredReadBackDeletedAndCleared() {
        // The constructor takes timestamp, event, status, last updated, user, latitude, longitude,
        // accuracy and UTC offset. Describe prints user, timestamp, offset, event, status,
        // position and last updated. So 1700000000, 10, 1, …, 2 becomes "12345 1700000000 2 10 1
        // …".
        db.addClocking(new Clocking(1700000000, 10, 1, 1700000001, "12345", "46.05", "14.5", "12.0", 2));
        // Covers null coordinates and a negative UTC offset of -3, both read back as given.
        db.addClocking(new Clocking(1700000100, 2, 0, 1700000101, "67890", null, null, null, -3));

        List<Clocking> stored = db.getClockings();
        assertEquals(2, stored.size());
        Clocking first = stored.stream().filter(c -> c.getUser().equals("12345")).findFirst().get();
        assertEquals("12345 1700000000 2 10 1 46.05 14.5 12.0 1700000001", describe(first));

        db.deleteClocking(first);
        stored = db.getClockings();
        assertEquals(1, stored.size());
        assertEquals("67890 1700000100 -3 2 0 null null null 1700000101", describe(stored.get(0)));

        db.clearClockings();
        assertTrue(db.getClockings().isEmpty());
    }
}

/*
 * Turns a stored Clocking record into the form sent for one clocking event. The constructor copies
 * the user, event, offset and location values, turns the stored seconds into a formatted time, and
 * adds the device id and the time at which the object is built. Both timestamps go through
 * CalculateTimestamp, which treats a value of zero or less as the current time.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import si.welvevio.androidtimeterminal.DB.Models.Clocking;

public class ClockingDTO {

    private String DeviceID;
    private String UserID;
    private String EventTimestamp;
    private int UtcOffset;
    private int EventID;
    private boolean Online;
    private String DeviceTimestamp;
    private String Latitude;
    private String Longitude;
    private String LocationAccuracy;

    public ClockingDTO(){}

    /**
     * The Clocking must not be null, because every field is read from it. The work is done once,
     * here: the setters change single fields later but do not recompute anything.
     */
    public ClockingDTO(Clocking clocking, String DeviceID) {
        this.DeviceID = DeviceID;
        this.UserID = clocking.getUser();
        // The long literal keeps the multiplication in long arithmetic. For example, 90 stored
        // seconds become 90000 ms, which formats as 90 seconds after the epoch in the device's
        // zone. A stored 0 or a negative value falls back to the current time, just as
        // DeviceTimestamp does.
        this.EventTimestamp = CalculateTimestamp(clocking.getTimestamp() * 1000L);      // stored timestamp is in seconds
        this.UtcOffset = clocking.getUtcOffset();
        this.EventID = clocking.getEvent();
        // Any status above zero counts as online, so both 0 and negative statuses give false.
        this.Online = (clocking.getStatus()>0);
        // Passing 0 records the moment this object is built, so it can differ from EventTimestamp
        // when the event is sent later.
        this.DeviceTimestamp = CalculateTimestamp(0);
        this.Latitude = clocking.getLatitude();
        this.Longitude = clocking.getLongitude();
        this.LocationAccuracy = clocking.getAccuracy();
    }

    /**
     * The result is the local wall-clock time in the JVM's default time zone. It has no zone or
     * offset suffix and no milliseconds, for example 1970-01-01T00:01:30 for 90000 ms on a UTC
     * device. The zone appears only in the separate UtcOffset field. A new formatter is made on
     * each call, so no formatter instance is shared between calls.
     */
    public String CalculateTimestamp(long timestamp) {

        // form the date text
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        if (timestamp>0) calendar.setTimeInMillis(timestamp);     // use the given timestamp if set, otherwise the current time
        return sdf.format(calendar.getTime());
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getEventTimestamp() {
        return EventTimestamp;
    }

    public void setEventTimestamp(String eventTimestamp) {
        EventTimestamp = eventTimestamp;
    }

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int eventID) {
        EventID = eventID;
    }

    public boolean isOnline() {
        return Online;
    }

    public void setOnline(boolean online) {
        Online = online;
    }

    public String getDeviceTimestamp() {
        return DeviceTimestamp;
    }

    public void setDeviceTimestamp(String deviceTimestamp) {
        DeviceTimestamp = deviceTimestamp;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLocationAccuracy() {
        return LocationAccuracy;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        LocationAccuracy = locationAccuracy;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public int getUtcOffset() {
        return UtcOffset;
    }

    public void setUtcOffset(int utcOffset) {
        UtcOffset = utcOffset;
    }

    @Override
    public String toString() {
        return "ClockingDTO{" +
                "DeviceID='" + DeviceID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", EventTimestamp='" + EventTimestamp + '\'' +
                ", UtcOffset=" + UtcOffset +
                ", EventID=" + EventID +
                ", Online=" + Online +
                ", DeviceTimestamp='" + DeviceTimestamp + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", LocationAccuracy='" + LocationAccuracy + '\'' +
                '}';
    }
}

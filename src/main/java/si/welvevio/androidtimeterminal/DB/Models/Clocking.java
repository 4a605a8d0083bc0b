/*
 * Holds one clocking record: an integer timestamp with its UTC offset, an event code, a status
 * code, a last-updated value, the user as a string, and a location given as latitude, longitude
 * and accuracy strings. Two constructors fill every field, one also setting Id. Both take the
 * offset as their last argument although UtcOffset is the second field, so arguments must be
 * matched by parameter name rather than by field order.
 */
package si.welvevio.androidtimeterminal.DB.Models;

public class Clocking {
    private int Id;
    private int Timestamp;
    private int UtcOffset;
    private int Event;
    private int Status;
    private int LastUpdated;
    private String User;
    /**
     * Coordinates and accuracy are kept as strings, so no numeric range or format is checked here;
     * any text, including null, is stored as given.
     */
    private String Latitude;
    private String Longitude;
    private String Accuracy;

    public Clocking() {
    }

    public Clocking(int id, int timestamp, int event, int status, int lastUpdated, String user, String latitude, String longitude, String accuracy, int offset) {
        Id = id;
        Timestamp = timestamp;
        UtcOffset = offset;
        Event = event;
        Status = status;
        LastUpdated = lastUpdated;
        User = user;
        Latitude = latitude;
        Longitude = longitude;
        Accuracy = accuracy;
    }

    /**
     * Id stays 0 until setId is called; apart from that this matches the other constructor, with
     * offset still the final argument.
     */
    public Clocking(int timestamp, int event, int status, int lastUpdated, String user, String latitude, String longitude, String accuracy, int offset) {
        Timestamp = timestamp;
        Event = event;
        UtcOffset = offset;
        Status = status;
        LastUpdated = lastUpdated;
        User = user;
        Latitude = latitude;
        Longitude = longitude;
        Accuracy = accuracy;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(int timestamp) {
        Timestamp = timestamp;
    }

    public int getEvent() {
        return Event;
    }

    public void setEvent(int event) {
        Event = event;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(int lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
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

    public String getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(String accuracy) {
        Accuracy = accuracy;
    }

    public int getUtcOffset() {
        return UtcOffset;
    }

    public void setUtcOffset(int utcOffset) {
        UtcOffset = utcOffset;
    }

    /**
     * UtcOffset is printed after LastUpdated rather than in field order, and the four string
     * fields are single-quoted so null shows as 'null'.
     */
    @Override
    public String toString() {
        return "Clocking{" +
                "Id=" + Id +
                ", Timestamp=" + Timestamp +
                ", Event=" + Event +
                ", Status=" + Status +
                ", LastUpdated=" + LastUpdated +
                ", UtcOffset=" + UtcOffset +
                ", User='" + User + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Accuracy='" + Accuracy + '\'' +
                '}';
    }
}

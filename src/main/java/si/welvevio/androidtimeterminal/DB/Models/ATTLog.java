/*
 * Holds one log entry as an id, a string key and value, and an integer timestamp, with plain
 * getters and setters and a toString for debug output.
 */
package si.welvevio.androidtimeterminal.DB.Models;

public class ATTLog {
    private int Id;
    private String Key;
    private String Value;
    private int Timestamp;

    public ATTLog() {
    }

    public ATTLog(int id, String key, String value, int timestamp) {
        this.Id = id;
        this.Key = key;
        this.Value = value;
        this.Timestamp = timestamp;
    }

    /**
     * Id keeps Java's default of 0 here until setId is called.
     */
    public ATTLog(String key, String value, int timestamp) {
        this.Key = key;
        this.Value = value;
        this.Timestamp = timestamp;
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

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    /**
     * Key and Value are wrapped in single quotes, so a null field prints as 'null' and stays
     * visibly apart from an empty string.
     */
    @Override
    public String toString() {
        return "ATTLog{" +
                "Id=" + Id +
                ", Timestamp=" + Timestamp +
                ", Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}

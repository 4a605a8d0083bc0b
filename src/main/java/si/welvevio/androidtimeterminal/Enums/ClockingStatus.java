/*
 * Maps the integer codes 0 and 1 to OFFLINE and ONLINE and back.
 */
package si.welvevio.androidtimeterminal.Enums;

public enum ClockingStatus {
    OFFLINE(0),
    ONLINE(1);

    private int value;

    private ClockingStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans values() in order; any other code, e.g. 2, returns null, so callers must check the
     * result.
     */
    public static ClockingStatus fromInt(int value) {
        for(ClockingStatus v : values()) {
            if(value == v.value)
                return v;
        }
        return null;
    }
}

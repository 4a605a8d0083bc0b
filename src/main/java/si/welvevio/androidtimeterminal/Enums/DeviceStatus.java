/*
 * Two device connection states, each tied to a fixed integer code returned by getValue.
 */
package si.welvevio.androidtimeterminal.Enums;

public enum DeviceStatus {
    OFFLINE(0),
    ONLINE(1);

    private int value;

    private DeviceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}

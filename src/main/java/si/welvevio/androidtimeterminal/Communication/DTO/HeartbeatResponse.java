/*
 * Holds the reply to a heartbeat: the device id, a UTC value kept as text, and whether the
 * device's configuration has changed. Unlike the other classes here it has no empty constructor,
 * so an instance can only be made with all three values.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class HeartbeatResponse {

    private String DeviceId;
    private String UTC;
    private boolean ConfigurationChanged;

    /**
     * The boolean is the part that reports whether the configuration has changed. It can be
     * flipped afterwards through setConfigurationChanged.
     */
    public HeartbeatResponse(String deviceId, String UTC, boolean configurationChanged) {
        DeviceId = deviceId;
        this.UTC = UTC;
        ConfigurationChanged = configurationChanged;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getUTC() {
        return UTC;
    }

    public void setUTC(String UTC) {
        this.UTC = UTC;
    }

    public boolean isConfigurationChanged() {
        return ConfigurationChanged;
    }

    public void setConfigurationChanged(boolean configurationChanged) {
        ConfigurationChanged = configurationChanged;
    }

    @Override
    public String toString() {
        return "HeartbeatResponse{" +
                "DeviceId='" + DeviceId + '\'' +
                ", UTC='" + UTC + '\'' +
                ", ConfigurationChanged=" + ConfigurationChanged +
                '}';
    }
}

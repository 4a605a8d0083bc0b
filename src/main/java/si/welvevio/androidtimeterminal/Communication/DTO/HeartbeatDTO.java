/*
 * Carries a device's periodic status report: its id, a description, the application version, the
 * configuration version it currently holds, and its culture. It can be built empty and filled
 * through the setters, or built at once with all five values.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class HeartbeatDTO {
    /**
     * These fields use lower-case names, while the other classes in this package start their field
     * names with a capital letter. Anything that matches fields by name will see that difference.
     */
    private String deviceId;
    private String deviceDescription;
    private String applicationVersion;
    private String configurationVersion;
    private String culture;

    public HeartbeatDTO() {}

    /**
     * Assigns all five values without any checks, so null arguments are simply kept as null.
     */
    public HeartbeatDTO(String deviceId, String deviceDescription, String applicationVersion, String configurationVersion, String culture) {
        this.deviceId = deviceId;
        this.deviceDescription = deviceDescription;
        this.applicationVersion = applicationVersion;
        this.configurationVersion = configurationVersion;
        this.culture = culture;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }

    public void setConfigurationVersion(String configurationVersion) {
        this.configurationVersion = configurationVersion;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    /**
     * The culture value is labelled Culture with a capital letter here, even though the field name
     * is lower case.
     */
    @Override
    public String toString() {
        return "HeartbeatDTO{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceDescription='" + deviceDescription + '\'' +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", configurationVersion='" + configurationVersion + '\'' +
                ", Culture='" + culture + '\'' +
                '}';
    }
}

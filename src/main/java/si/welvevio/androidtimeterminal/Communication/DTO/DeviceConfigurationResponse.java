/*
 * Holds the configuration a device receives: its id and configuration version, a caption, time
 * settings, three timeout values, a culture string, three feature flags and the list of buttons to
 * show. The buttons are ButtonDTO objects, so the whole screen layout travels in this one object.
 * It can be built empty and filled through the setters, or built at once through the long
 * constructor.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

import java.util.List;

public class DeviceConfigurationResponse {

    private String DeviceId;
    private String ConfigurationVersion;
    private String DisplayCaption;
    /**
     * The offset is held as an int, while UTC beside it is kept as text.
     */
    private int UTCOffset;
    private String UTC;
    private int OfflineTimeOut;
    private int RequestTimeOut;
    private int HeartbeatTimeOut;
    /**
     * Unlike the other fields this one is public, so it can be changed without going through
     * setCulture.
     */
    public String Culture;
    private boolean AllowConfiguration;
    private boolean LocationInformationRequired;
    private boolean AllowUserIdManualEntry;
    /**
     * The list may be null if it is never set.
     */
    private List<ButtonDTO> Buttons;

    public DeviceConfigurationResponse(){}

    /**
     * The three boolean parameters come in the order AllowConfiguration, AllowUserIdManualEntry,
     * LocationInformationRequired. This is not the order in which the fields are declared, so
     * callers must follow the parameter order, because swapped booleans still compile. The Buttons
     * list is stored as the same reference that was passed in, not a copy.
     */
    public DeviceConfigurationResponse(String DeviceId, String ConfigurationVersion, String DisplayCaption, int UTCOffset, String UTC, int OfflineTimeOut, int RequestTimeOut, int HeartbeatTimeOut, String Culture, boolean AllowConfiguration, boolean AllowUserIdManualEntry, boolean LocationInformationRequired, List<ButtonDTO> Buttons){

        this.DeviceId = DeviceId;
        this.ConfigurationVersion = ConfigurationVersion;
        this.DisplayCaption = DisplayCaption;
        this.UTCOffset = UTCOffset;
        this.UTC = UTC;
        this.OfflineTimeOut = OfflineTimeOut;
        this.RequestTimeOut = RequestTimeOut;
        this.HeartbeatTimeOut = HeartbeatTimeOut;
        this.Culture = Culture;
        this.AllowConfiguration = AllowConfiguration;
        this.LocationInformationRequired = LocationInformationRequired;
        this.AllowUserIdManualEntry = AllowUserIdManualEntry;
        this.Buttons = Buttons;

    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getConfigurationVersion() {
        return ConfigurationVersion;
    }

    public void setConfigurationVersion(String configurationVersion) {
        ConfigurationVersion = configurationVersion;
    }

    public String getDisplayCaption() {
        return DisplayCaption;
    }

    public void setDisplayCaption(String displayCaption) {
        DisplayCaption = displayCaption;
    }

    public int getUTCOffset() {
        return UTCOffset;
    }

    public void setUTCOffset(int UTCOffset) {
        this.UTCOffset = UTCOffset;
    }

    public String getUTC() {
        return UTC;
    }

    public void setUTC(String UTC) {
        this.UTC = UTC;
    }

    public int getOfflineTimeOut() {
        return OfflineTimeOut;
    }

    public void setOfflineTimeOut(int offlineTimeOut) {
        OfflineTimeOut = offlineTimeOut;
    }

    public int getRequestTimeOut() {
        return RequestTimeOut;
    }

    public void setRequestTimeOut(int requestTimeOut) {
        RequestTimeOut = requestTimeOut;
    }

    public int getHeartbeatTimeOut() {
        return HeartbeatTimeOut;
    }

    public void setHeartbeatTimeOut(int heartbeatTimeOut) {
        HeartbeatTimeOut = heartbeatTimeOut;
    }

    public String getCulture() {
        return Culture;
    }

    public void setCulture(String culture) {
        Culture = culture;
    }

    public boolean isAllowConfiguration() {
        return AllowConfiguration;
    }

    public void setAllowConfiguration(boolean allowConfiguration) {
        AllowConfiguration = allowConfiguration;
    }

    public boolean isLocationInformationRequired() {
        return LocationInformationRequired;
    }

    public void setLocationInformationRequired(boolean locationInformationRequired) {
        LocationInformationRequired = locationInformationRequired;
    }

    public boolean isAllowUserIdManualEntry() {
        return AllowUserIdManualEntry;
    }

    public void setAllowUserIdManualEntry(boolean allowUserIdManualEntry) {
        AllowUserIdManualEntry = allowUserIdManualEntry;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<ButtonDTO> getButtons() {
        return Buttons;
    }

    /**
     * Keeps the given list reference, so later changes to that list also show up here.
     */
    public void setButtons(List<ButtonDTO> buttons) {
        Buttons = buttons;
    }

    /**
     * The Buttons list is printed through each ButtonDTO's own toString, and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "DeviceConfigurationResponse{" +
                "DeviceId='" + DeviceId + '\'' +
                ", ConfigurationVersion='" + ConfigurationVersion + '\'' +
                ", DisplayCaption='" + DisplayCaption + '\'' +
                ", UTCOffset=" + UTCOffset +
                ", UTC='" + UTC + '\'' +
                ", OfflineTimeOut=" + OfflineTimeOut +
                ", RequestTimeOut=" + RequestTimeOut +
                ", HeartbeatTimeOut=" + HeartbeatTimeOut +
                ", Culture='" + Culture + '\'' +
                ", AllowConfiguration=" + AllowConfiguration +
                ", LocationInformationRequired=" + LocationInformationRequired +
                ", Buttons=" + Buttons +
                '}';
    }
}

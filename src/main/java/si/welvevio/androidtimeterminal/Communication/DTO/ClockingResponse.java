/*
 * Carries the reply to a sent clocking: a message meant for display and the id of the device. It
 * is filled either by the constructor or by the setters after the empty constructor.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class ClockingResponse {

    /**
     * These two fields have package access, so code in this package can read or write them
     * directly as well as through the accessors.
     */
    String DisplayMessage;
    String DeviceId;

    public ClockingResponse(){}

    /**
     * Stores both values as given. Nulls are not rejected.
     */
    public ClockingResponse(String DisplayMessage, String DeviceId){

        this.DisplayMessage = DisplayMessage;
        this.DeviceId = DeviceId;

    }

    public String getDisplayMessage() {
        return DisplayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        DisplayMessage = displayMessage;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ClockingResponse{" +
                "DisplayMessage='" + DisplayMessage + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                '}';
    }
}

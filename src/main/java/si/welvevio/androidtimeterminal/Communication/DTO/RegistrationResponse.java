/*
 * Holds the answer to a registration: the id assigned to the device and the pairing code. It is
 * filled either through the constructor or through the setters after the empty constructor.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class RegistrationResponse {

    private String DeviceId;
    private String PairingCode;

    public RegistrationResponse(){}

    /**
     * Keeps both values exactly as passed, including nulls.
     */
    public RegistrationResponse(String deviceId, String pairingCode) {
        DeviceId = deviceId;
        PairingCode = pairingCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getPairingCode() {
        return PairingCode;
    }

    public void setPairingCode(String pairingCode) {
        PairingCode = pairingCode;
    }

    @Override
    public String toString() {
        return "RegistrationResponse{" +
                "DeviceId='" + DeviceId + '\'' +
                ", PairingCode='" + PairingCode + '\'' +
                '}';
    }
}

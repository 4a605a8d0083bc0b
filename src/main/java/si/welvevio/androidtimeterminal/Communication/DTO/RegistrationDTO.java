/*
 * Carries what a device sends to register: its model and a pairing code. It can be filled by the
 * constructor or, after the empty constructor, by the setters.
 */
package si.welvevio.androidtimeterminal.Communication.DTO;

public class RegistrationDTO {
    private String deviceModel;
    private String pairingCode;

    public RegistrationDTO() {}

    /**
     * Keeps both strings as given, including nulls.
     */
    public RegistrationDTO(String deviceModel, String pairingCode) {
        this.deviceModel = deviceModel;
        this.pairingCode = pairingCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    @Override
    public String toString() {
        return "RegistrationDTO{" +
                "deviceModel='" + deviceModel + '\'' +
                ", pairingCode='" + pairingCode + '\'' +
                '}';
    }
}

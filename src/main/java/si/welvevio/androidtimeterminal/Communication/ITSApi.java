/*
 * Contract the app uses to reach the server, met by AHApi over HTTP and by MockupApi with canned
 * data. In both implementations the synchronous methods return null when no usable answer arrives,
 * so callers must treat null as a failed request; registerDeviceAsync returns an unexecuted Call
 * in AHApi and null in MockupApi.
 */
package si.welvevio.androidtimeterminal.Communication;

import retrofit2.Call;

import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;

public interface ITSApi {

    RegistrationResponse registerDevice(RegistrationDTO registrationDTO);

    Call<RegistrationResponse> registerDeviceAsync(RegistrationDTO registrationDTO);

    DeviceConfigurationResponse getDeviceConfiguration(String deviceId);

    ClockingResponse performClocking(ClockingDTO clockingDTO);

    HeartbeatResponse performHeartbeat(HeartbeatDTO heartbeatDTO);
}

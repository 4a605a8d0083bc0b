/*
 * Declares the server's HTTP endpoints for Retrofit, which generates the implementation in
 * AHApi.createRestService. Because every path starts with a slash, it resolves against the host
 * root of the base URL and replaces any path that URL carries. Registration and configuration pass
 * their values as query parameters of GETs; clockings go as a JSON PUT body and heartbeats as a
 * JSON POST body.
 */
package si.welvevio.androidtimeterminal.Communication;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;

public interface IRetroApi {

    @GET("/att-api/Device/Configuration")
    Call<DeviceConfigurationResponse> DeviceConfiguration(@Query("DeviceID") String deviceId);

    @GET("/att-api/Device/Registration")
    Call<RegistrationResponse> DeviceRegistration(@Query("DeviceModel") String deviceModel, @Query("PairingCode") String pairingCode);

    @PUT("/att-api/Clocking")
    Call<ClockingResponse> Clocking(@Body ClockingDTO clockingDTO);

    @POST("/att-api/Device/Heartbeat")
    Call<HeartbeatResponse> Heartbeat(@Body HeartbeatDTO heartbeatDTO);
}

/*
 * Talks to the time-tracking server over HTTP for device registration, configuration, clockings
 * and heartbeats. Each ITSApi method reads the server URL and request timeout from the local
 * SQLite configuration, builds a fresh Retrofit client through createRestService and calls the
 * matching IRetroApi endpoint. The synchronous methods block on execute and return the parsed body
 * or null, logging any exception; registerDeviceAsync hands back the unexecuted Call instead. No
 * client or database helper is kept between calls, so a changed URL or timeout takes effect on the
 * next request.
 */
package si.welvevio.androidtimeterminal.Communication;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import si.welvevio.androidtimeterminal.BuildConfig;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;

public class AHApi implements ITSApi{

    /**
     * Used only to open the configuration database on every call.
     */
    Context context;
    private final String TAG = "AHApi";

    @Inject
    public AHApi(Context context){
        this.context = context;
    }

    @Override
    public RegistrationResponse registerDevice(RegistrationDTO registrationDTO) {
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
        DeviceConfiguration urlConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
        DeviceConfiguration requestTimeoutConfig = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
        // Falls back to the default timeout only when no timeout row exists; a stored value that
        // is not an integer makes parseInt throw before the try, so that exception reaches the
        // caller.
        int requestTimeOut = ConfigEnum.DEFAULT_REQUEST_TIMEOUT.getIntValue();
        if(requestTimeoutConfig != null ){
            requestTimeOut = Integer.parseInt(requestTimeoutConfig.getValue());
        }
        // The URL row is dereferenced here, outside the try, so a null lookup result throws
        // NullPointerException to the caller rather than yielding a null response.
        IRetroApi retroApi = createRestService(urlConfiguration.getValue(), requestTimeOut);
        RegistrationResponse result = null;
        try {
            Call<RegistrationResponse> regCall = retroApi.DeviceRegistration(registrationDTO.getDeviceModel(), registrationDTO.getPairingCode());
            // execute blocks the calling thread, so this must not run on Android's main thread.
            // body() is null for a non-2xx status, which the caller sees the same as a failure.
            result = regCall.execute().body();
            Log.d(TAG, "DeviceRegistration retrofit method call finished");
        } catch (Exception ex) {
            Log.e(TAG, "DeviceRegistration exception occurred on device registration api call.", ex);
        }
        return result;
    }

    @Override
    public Call<RegistrationResponse> registerDeviceAsync(RegistrationDTO registrationDTO) {
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
        DeviceConfiguration urlConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
        DeviceConfiguration requestTimeoutConfig = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
        int requestTimeOut = ConfigEnum.DEFAULT_REQUEST_TIMEOUT.getIntValue();
        if(requestTimeoutConfig != null ){
            requestTimeOut = Integer.parseInt(requestTimeoutConfig.getValue());
        }
        IRetroApi retroApi = createRestService(urlConfiguration.getValue(), requestTimeOut);
        // Only builds the Call; the caller decides whether to execute or enqueue it. The
        // configuration lookups and client construction still happen synchronously here.
        return retroApi.DeviceRegistration(registrationDTO.getDeviceModel(), registrationDTO.getPairingCode());
    }

    @Override
    public DeviceConfigurationResponse getDeviceConfiguration(String deviceId) {
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
        DeviceConfiguration urlConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
        DeviceConfiguration requestTimeoutConfig = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
        int requestTimeOut = ConfigEnum.DEFAULT_REQUEST_TIMEOUT.getIntValue();
        if(requestTimeoutConfig != null ){
            requestTimeOut = Integer.parseInt(requestTimeoutConfig.getValue());
        }
        IRetroApi retroApi = createRestService(urlConfiguration.getValue(), requestTimeOut);
        DeviceConfigurationResponse result = null;

        try {
            Call<DeviceConfigurationResponse> call = retroApi.DeviceConfiguration(deviceId);
            result = call.execute().body();
            Log.d(TAG, "DeviceConfiguration retrofit method call finished");
        } catch (Exception ex) {
            Log.e(TAG, "Exception occurred on DeviceConfiguration retrofit call", ex);
        }
        // Null means the request failed, timed out or the server answered with an error status.
        return result;
    }

    @Override
    public ClockingResponse performClocking(ClockingDTO clockingDTO) {
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
        DeviceConfiguration urlConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
        DeviceConfiguration requestTimeoutConfig = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
        int requestTimeOut = ConfigEnum.DEFAULT_REQUEST_TIMEOUT.getIntValue();
        if (requestTimeoutConfig != null) {
            requestTimeOut = Integer.parseInt(requestTimeoutConfig.getValue());
        }
        IRetroApi retroApi = createRestService(urlConfiguration.getValue(), requestTimeOut);
        ClockingResponse result = null;
        try {
            // Gson serializes the DTO into the PUT body.
            Call<ClockingResponse> call = retroApi.Clocking(clockingDTO);
            result = call.execute().body();
        } catch (Exception ex) {
            Log.e(TAG, "Exception occurred on clocking api call.", ex);
        }
        return result;
    }

    @Override
    public HeartbeatResponse performHeartbeat(HeartbeatDTO heartbeatDTO) {
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
        DeviceConfiguration urlConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
        DeviceConfiguration requestTimeoutConfig = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
        int requestTimeOut = ConfigEnum.DEFAULT_REQUEST_TIMEOUT.getIntValue();
        if(requestTimeoutConfig != null ){
            requestTimeOut = Integer.parseInt(requestTimeoutConfig.getValue());
        }
        IRetroApi retroApi = createRestService(urlConfiguration.getValue(), requestTimeOut);
        HeartbeatResponse result = null;
        try {
            Call<HeartbeatResponse> call = retroApi.Heartbeat(heartbeatDTO);
            result = call.execute().body();
        } catch (Exception ex) {
            Log.e(TAG, "Exception occurred on heartbeat api call.", ex);
        }
        return result;
    }

    /**
     * Builds a new OkHttp client and Retrofit proxy for each request. Retrofit requires appUrl to
     * end with a slash and throws IllegalArgumentException otherwise; the timeout is in seconds
     * and applies separately to connecting and to reading, so with 3 a call can wait about 3 s to
     * connect plus 3 s between reads.
     */
    public IRetroApi createRestService(String appUrl, int requestTimeOut){
        OkHttpClient.Builder httpClient =
                new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Forces a JSON content type on every request while keeping the original method
                // and body.
                Request request = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry pairing codes and employees' clockings, so only debug builds log them.
        logging.level(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added after the header interceptor, so any logged request already carries the forced
        // Content-Type.
        httpClient.addInterceptor(logging);
        httpClient.readTimeout(requestTimeOut, TimeUnit.SECONDS);
        httpClient.connectTimeout(requestTimeOut, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        // The Gson converter turns DTOs into JSON bodies and JSON responses into the response
        // classes.
        Retrofit restAdapter = new Retrofit.Builder().baseUrl(appUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        return restAdapter.create(IRetroApi.class);
    }
}

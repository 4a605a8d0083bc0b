/*
 * Answers the ITSApi calls locally with canned data, delays and random failures instead of
 * reaching a server. Registration, clocking and heartbeat each sleep on the calling thread and
 * then return either a fixed response or null by a random draw, so callers hit both their success
 * and failure paths. getDeviceConfiguration always succeeds with a fixed configuration of nine
 * buttons and the current time.
 */
package si.welvevio.androidtimeterminal.Communication;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

import si.welvevio.androidtimeterminal.Communication.DTO.ButtonDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;

public class MockupApi implements ITSApi {

    Context context;
    private final String TAG = "MockupApi";

    @Inject
    public MockupApi(Context context){
        this.context = context;
    }

    @Override
    public RegistrationResponse registerDevice(RegistrationDTO registrationDTO) {
        // The registration ID is a fixed literal and the pairing code is echoed back from the
        // request.
        RegistrationResponse regResponse = new RegistrationResponse("0184468a-0e46-43df-b016-2ae3a491bfb3", registrationDTO.getPairingCode());
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only printed and the method goes on to the random choice.
            e.printStackTrace();
        }
        double random =  Math.random();
        // Scales the draw to [1, 11). Example: 0.65 becomes 7.5, truncated to 7, below 8, so null;
        // only draws of 0.7 or more reach 8 and return the response.
        random = (random * 10) + 1;
        if (((int) random) < 8) {
            //return null 70% of times
            return null;
        } else {
            return regResponse;
        }
    }

    @Override
    public Call<RegistrationResponse> registerDeviceAsync(RegistrationDTO registrationDTO) {
        // Returns no Call at all, so async registration against this class needs a null check.
        return null;
    }

    @Override
    public DeviceConfigurationResponse getDeviceConfiguration(String deviceId) {

        Log.d(TAG, "getDeviceConfiguration requesting device configuration for deviceId: " + deviceId);
        DeviceConfigurationResponse deviceConfigurationResponse = new DeviceConfigurationResponse();

        deviceConfigurationResponse.setDisplayCaption("CSP demo unit");
        deviceConfigurationResponse.setUTCOffset(2);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatted from the device clock in its default time zone as yyyy-MM-dd HH:mm:ss.
        deviceConfigurationResponse.setUTC(sdf.format(cal.getTime()));
        deviceConfigurationResponse.setOfflineTimeOut(10);
        deviceConfigurationResponse.setRequestTimeOut(3);
        deviceConfigurationResponse.setAllowConfiguration(true);
        deviceConfigurationResponse.setLocationInformationRequired(false);
        deviceConfigurationResponse.setConfigurationVersion("1");

        // The nine buttons are rebuilt in the same order on every call; nothing is cached between
        // calls.
        List<ButtonDTO> buttons = new ArrayList<>();
        buttons.add(new ButtonDTO(0, 0, "Arrival", "arr", 2, 10));
        buttons.add(new ButtonDTO(0, 1, "Late arrival", "larr", 3, 11));
        buttons.add(new ButtonDTO(1, 0, "Departure", "dep", 4, 12));
        buttons.add(new ButtonDTO(1, 1, "Business departure", "bdep", 5, 13));
        buttons.add(new ButtonDTO(2, 0, "Break", "brk", 6, 14));
        buttons.add(new ButtonDTO(2, 1, "Lunch", "lch", 7, 15));
        buttons.add(new ButtonDTO(3, 0, "Meeting", "mtg", 8, 16));
        buttons.add(new ButtonDTO(3, 1, "Trip", "trp", 9, 17));
        buttons.add(new ButtonDTO(3, 2, "Random", "rnd", 10, 18));

        deviceConfigurationResponse.setButtons(buttons);
        Log.d(TAG, "getDeviceConfiguration returning response " + deviceConfigurationResponse.toString());
        return deviceConfigurationResponse;
    }

    @Override
    public ClockingResponse performClocking(ClockingDTO clockingDTO) {
        double random =  Math.random();
        try{
            Thread.sleep(2000);
            // Example: a draw of 0.42 gives 4, which passes; 0.6 gives 6 and falls through to
            // null.
            if (((int)(random * 10)) <=5 ) {
                //return a ClockingResponse 60% of times
                switch (clockingDTO.getUserID()){
                    case "3376210470":
                        return new ClockingResponse("Testna kartica 1\nBalance -2:51", "123456");
                    case "4036138027":
                        return new ClockingResponse("Testna kartica 2\nBalance +4:21", "123456");
                    default:
                        return new ClockingResponse("Neznan uporabnik", "123456");
                }
            }
        }catch (Exception ex) {
            // Catching Exception also covers an interrupted sleep, which skips the draw and
            // returns null; a null user ID makes the switch throw NullPointerException, which
            // lands here as well.
            Log.d(TAG, "performClocking interrupted exception occurred while sleeping.", ex);
        }

        return null;
    }

    @Override
    public HeartbeatResponse performHeartbeat(HeartbeatDTO heartbeatDTO){
        // Draws an integer 0 to 9 before the 5-second sleep; 0 through 5 return the fixed
        // heartbeat, 6 through 9 return null.
        int random =  (int)(Math.random() * 10);
        try{
            Thread.sleep(5000);
            if (random <=5 ) {
                //return a HeartbeatResponse 60% of times
                return new HeartbeatResponse("123456", "2015-10-30T07:48:04", false);
            }
        }catch (Exception ex) {
            Log.d(TAG, "performHeartbeat interrupted exception occured while sleeping.", ex);
        }
        return null;
    }
}

/*
 * Holds the state for the pairing screen, which reads the stored pairing code from the local
 * database and registers the device with the API. Its pairing code, a registered flag and error
 * text are exposed as LiveData. continuouslyTryToRegisterDevice posts a self-repeating Runnable on
 * a Handler that calls registerDevice on each turn. registerDevice first checks for a stored UID,
 * and only when none exists does it send the device name and pairing code asynchronously. A
 * response carrying a device id is saved as the UID configuration, so later attempts just report
 * that the device is registered. onCleared removes the pending Runnable.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse
import si.welvevio.androidtimeterminal.Communication.ITSApi
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration
import si.welvevio.androidtimeterminal.Enums.ConfigEnum
import si.welvevio.androidtimeterminal.Enums.ConfigEnum.CONF_PAIRING_CODE
import si.welvevio.androidtimeterminal.Enums.ConfigEnum.CONF_UID
import si.welvevio.androidtimeterminal.Helpers.SingleLiveEvent
import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.Tools.DeviceTools

class PairingViewModel(private val database: ATTSQLiteHelper, private val api: ITSApi): ViewModel() {

    /**
     * Backing field, exposed read-only through pairingNumber.
     */
    private val _pairingCode = MutableLiveData<String>()
    val pairingNumber: LiveData<String>
        get() = _pairingCode

    /**
     * Set to true when a UID is already stored or a registration call returns a device id, and to
     * false after a rejected or failed call. It stays unset until the first attempt.
     */
    private val _isDeviceRegistered = MutableLiveData<Boolean>()
    val isDeviceRegistered: LiveData<Boolean>
        get() = _isDeviceRegistered

    /**
     * Set only when no pairing code is stored, with text taken from the caller's Context.
     */
    private val _errorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Kept together with registrationRunnable so that pending retries can be removed before they
     * are rescheduled and when the view model is cleared.
     */
    private val registrationHandler = Handler()
    private var registrationRunnable: Runnable? = null

    fun loadPairingNumber(context: Context) {
        val pairingNumValue = database.getDeviceConfiguration(CONF_PAIRING_CODE)
        if(pairingNumValue != null) {
            _pairingCode.value = pairingNumValue.value
        }
        else {
            _errorMessage.value = context.getString(R.string.msg_pairing_code_not_found)
        }
    }

    fun continuouslyTryToRegisterDevice(context: Context) {
        // Retries registration every REGISTRATION_RETRY_PERIOD seconds until the view model is cleared
        // or a new view calls this again; the previous retries stop first.
        registrationRunnable?.let { registrationHandler.removeCallbacks(it) }
        // The Runnable reposts itself after every attempt, so it only stops through
        // removeCallbacks. A new attempt does not wait for the previous HTTP call to finish.
        registrationRunnable = object: Runnable {
            override fun run() {
                registerDevice(context)

                // The period is converted from seconds to milliseconds; for example, a value of 10
                // gives 10000 ms.
                registrationHandler.postDelayed(this, ConfigEnum.REGISTRATION_RETRY_PERIOD.value.toLong()*1000)
            }
        }
        // The first attempt runs on the next handler turn, with no delay.
        registrationRunnable?.let { registrationHandler.post(it) }
    }

    fun registerDevice(context: Context) {
        // A stored UID means registration already happened, so no request is sent.
        val registeredUid = database.getDeviceConfiguration(CONF_UID)
        if(registeredUid == null) {
            val pairingNumValue = database.getDeviceConfiguration(CONF_PAIRING_CODE)
            if(pairingNumValue != null) {
                //do registration
                val devName: String = DeviceTools.getDeviceName()
                val body = RegistrationDTO(devName, pairingNumValue.value)
                val call = api.registerDeviceAsync(body)
                val httpCallback = object : Callback<RegistrationResponse> {
                    override fun onResponse(call: Call<RegistrationResponse>, response: Response<RegistrationResponse>) {
                        // Both an HTTP success and a non-null deviceId are required, so a
                        // successful response with no id is treated as a failure.
                        if (response.isSuccessful && response.body()?.deviceId != null) {
                            // body() and deviceId were checked for null on the line above.
                            val deviceConf = DeviceConfiguration(CONF_UID,response.body()!!.deviceId, "UID of device to be used with communication.")
                            database.addDeviceConfiguration(deviceConf)
                            _isDeviceRegistered.value = true
                        } else {
                            _isDeviceRegistered.value = false
                        }
                    }

                    override fun onFailure(call: Call<RegistrationResponse>, t: Throwable) {
                        _isDeviceRegistered.value = false
                    }
                }

                // enqueue returns at once, and the outcome arrives later through httpCallback.
                call.enqueue(httpCallback)
            }
            else{
                _errorMessage.value = context.getString(R.string.msg_pairing_code_not_found)
            }
        }
        else {
            _isDeviceRegistered.value = true
        }
    }

    /**
     * Removing the Runnable stops registerDevice from being scheduled after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        registrationRunnable?.let { registrationHandler.removeCallbacks(it) }
    }

}

package si.welvevio.androidtimeterminal.Views.Settings;

import android.app.Application;

import dagger.ObjectGraph;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Modules.SettingsModule;

/**
 * SettingsPresenter will:
 * - communicate with the ISettingsView,
 * - communicate with the ITSApi and
 * - communicate with the ISettingsInteractor.
 * */
public class SettingsPresenter implements ISettingsPresenter, ISettingsListener {

    /**
     * Injected ISettingsInteractor class. Serves communication with database.
     * */
    @Inject ISettingsInteractor interactor;

    /**
     * This is injected ITSApi interface.
     * */
    @Inject ITSApi communication;

    /**
     * ISettingsView interface used for View communication.
     * */
    ISettingsView view;

    /**
     * ObjectGraph used for injection of ISettingsInteractor and ITSApi.
     * */
    private ObjectGraph objectGraph;

    /**
     * The view reference is kept for every callback below; the presenter never replaces it.
     */
    public SettingsPresenter(ISettingsView view, Application app){
        this.view = view;

        // Each presenter builds its own graph from SettingsModule. The module must supply both
        // ISettingsInteractor and ITSApi, or inject fails.
        this.objectGraph = ObjectGraph.create(new SettingsModule(app));
        // Runs in the constructor so interactor is set before any presenter method can use it.
        this.objectGraph.inject(this);
    }

    /**
     * Saves provided URL if not null.
     * */
    @Override
    public void saveSettings(String url){
        // A null URL is dropped silently with no callback; an empty string is still saved.
        if(url != null){
            // true overwrites an existing URL, or creates the record if none exists yet, and shows
            // the saved toast.
            interactor.saveUrl(this, url, true);
        }
    }

    /**
     * SettingsActivity has been loaded and should present appropriate data in UI.
     * */
    @Override
    public void loadDefaultValues(){
        interactor.loadPairingCode(this);
        interactor.loadStatistics(this);
    }

    /**
     * Check if URL settings exist, then check device registration.
     * */
    @Override
    public void checkSettings(){
        // Registration is checked only after this succeeds, through onSettingsCheckSuccess.
        interactor.validateUrlSettings(this);
    }

    /***
     * Unpair device.
     * */
    @Override
    public void unpairDevice(String accessCode){
        interactor.unpairDevice(this, accessCode);
    }

    /**
     * Shows URL dialog.
     * */
    @Override
    public void showUrlDialog(){
        interactor.loadUrlAndShowDialog(this);
    }

    /**
     * Stores the default URL if none is set and generates a new pairing code.
     * */
    @Override
    public void prepareDevice(){
        // false keeps any URL already stored, so only a missing URL gets the default value.
        interactor.saveUrl(this, ConfigEnum.AH_SERVER_URL.getValue(), false);
        interactor.generatePairingCode(this);
    }

    /**
     * Checks PIN status and updates the view. false = PIN needs to be setup, true = PIN is already set up.
     * */
    @Override
    public void checkPinStatus(){
        view.updatePinStatus(interactor.pinExists());
    }

    /**
     * Set pin button routine.
     * */
    @Override
    public void pinButtonClicked(){
        boolean pinExists = interactor.pinExists();
        // Acts as a toggle: an existing PIN is cleared at once with no dialog, and a missing one
        // opens the PIN dialog.
        if(pinExists){
            interactor.clearPin(this);
        }else{
            view.showPinDialog();
        }
    }

    /**
     * Save provided PIN.
     * */
    @Override
    public void savePin(String pin, String confirmedPin){
        interactor.savePin(this, pin, confirmedPin);
    }

    /**
     * PIN has been cleared from db and we should update UI.
     * */
    @Override
    public void onPinCleared() {
        view.updatePinStatus(false);
    }

    /**
     * PIN has been saved. Render appropriate successful message.
     * */
    @Override
    public void onPinSaved(String msg){
        // The dialog is closed only on success. onPinNotSaved just shows a toast and leaves it
        // open.
        view.dismissPinDialog();
        view.showToastMessage(msg);
        view.updatePinStatus(true);
    }

    /**
     * URL hase been saved. Render appropriate successful message.
     * */
    @Override
    public void onUrlSaved(String msg){
        view.showToastMessage(msg);
    }

    /**
     * PIN not saved.
     * */
    @Override
    public void onPinNotSaved(String msg) {
        view.showToastMessage(msg);
    }

    /**
     * Callback method. Called when check settings has occurred some error.
     * */
    @Override
    public void onSettingsCheckError(String msg) {
        view.showToastMessage(msg);
    }

    /**
     * Callback method. Called when check settings fails.
     * */
    @Override
    public void onSettingsCheckFailure(String msg) {
        view.showToastMessage(msg);
    }

    /**
     * Callback method. Called when check settings has ended successfully.
     * */
    @Override
    public void onSettingsCheckSuccess() {
        // Second step of checkSettings; registration is checked only once a URL record exists.
        interactor.isDeviceRegistered(this);
    }

    /**
     * Callback method. Called when check device registration has ended with a result that device is really registered.
     * */
    @Override
    public void onDeviceRegistered() {
        view.goToHome();
    }

    /**
     * Callback method. Called when check device registration has ended with a result that device is not registered.
     * */
    @Override
    public void onDeviceNotRegistered() {
        view.goToPairingScreen();
    }

    /**
     * Callback method. Called when pairing code has been loaded.
     * */
    @Override
    public void onPairingCodeLoaded(String pairingCode) {
        view.updatePairingCodeLabel(pairingCode);
    }

    /**
     * Callback method.
     * */
    @Override
    public void onPairingCodeLoadError(String errorMsg) {
        view.showToastMessage(errorMsg);
    }

    /**
     * Callback method. Called when device has been unpaired and the view should be updated.
     * */
    @Override
    public void onDeviceUnpaired(String msg) {
        view.showToastMessage(msg);
        // After unpairing, the default URL and a fresh pairing code are set up again.
        prepareDevice();
    }

    /**
     * Callback method. Called when unpairing has failed in the interactor.
     * */
    @Override
    public void onDeviceNotUnpaired(String msg) {
        view.showToastMessage(msg);
    }

    /**
     * Callback method. Count of stored clockings in database is being loaded. Place loaded count in the label.
     * */
    @Override
    public void onStoredClockingsCountLoaded(int count) {
        view.updateStoredClockingsCount(count);
    }

    /**
     * Callback method. Last online date is being loaded. Place loaded date in the label.
     * */
    @Override
    public void onLastOnlineClockingLoaded(String date) {
        view.updateLastOnlineRegistration(date);
    }

    /**
     * Callback method. This method is being called when some error has occurred.
     * */
    @Override
    public void onError(String msg) {
        view.showToastMessage(msg);
    }

    /**
     * Interactor has fetched the URL from database and it presents in - dialog.
     * */
    @Override
    public void onShowUrlDialog(String url){
        view.showUrlDialog(url);
    }

    /**
     * Interactor has generated a new pairing code; reload it into the view.
     * */
    @Override
    public void onPairingCodeGenerated(String pairingCode) {
        // Reloads from the database instead of showing the passed value, so the label matches what
        // was stored.
        interactor.loadPairingCode(this);
    }

    /**
     * Pairing code has NOT been set up due to an error.
     * */
    @Override
    public void onPairingCodeNotGenerated(String msg) {
        view.showToastMessage(msg);
    }
}

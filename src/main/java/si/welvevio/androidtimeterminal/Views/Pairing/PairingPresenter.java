/*
 * Mediates between the pairing view and the interactor. Each view request is forwarded to the
 * interactor with this presenter as the listener. Each listener callback becomes a single view
 * action, such as a toast, a navigation step or a field update. The interactor and the API client
 * come from a Dagger object graph built from PairingModule in the constructor, so both are set
 * before any other method can be called. Callbacks run on whatever thread the interactor used,
 * which for registerDevice is the activity's background task.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import android.app.Application;

import dagger.ObjectGraph;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Modules.PairingModule;

public class PairingPresenter implements IPairingPresenter, IPairingListener {

    IPairingView view;
    private ObjectGraph objectGraph;

    @Inject
    IPairingInteractor interactor;
    @Inject
    ITSApi communication;

    public PairingPresenter(IPairingView view, Application application) {
        this.view = view;

        objectGraph = ObjectGraph.create(new PairingModule(application));
        objectGraph.inject(this);
    }

    @Override
    public void accessSettings(String enteredPin) {
        interactor.checkPin(this, enteredPin);
    }

    @Override
    public void loadPairingNumber() {
        interactor.loadPairingNumber(this);
    }

    @Override
    public void registerDevice() {
        // Passes the injected client in, so the interactor receives its API dependency per call.
        interactor.registerDevice(this, this.communication);
    }

    @Override
    public void setRegistrationPeriod() {
        interactor.setRegistrationPeriod(this);
    }

    @Override
    public void onLoginCorrect() {
        view.openSettings();
    }

    @Override
    public void onLoginInvalid(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onLoginError(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onPairingCodeLoaded(String pairingCode) {
        view.setPairingCode(pairingCode);
    }

    @Override
    public void onPairingCodeDoesNotExist(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onPairingCodeLoadError(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onDeviceRegistered() {
        // Success leaves the pairing screen, which also stops the retry timer.
        view.goToHome();
    }

    @Override
    public void onDeviceStatusUpdate(String statusMessage) {
        view.updateStatus(statusMessage);
    }

    @Override
    public void onDeviceRegistrationError(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onRegistrationPeriodFound(int retryPeriod) {
        view.setRegistrationPeriod(retryPeriod);
    }

    @Override
    public void onRegistrationPeriodNotFound(String errorMessage) {
        view.showToastMessage(errorMessage);
    }

    @Override
    public void onDeviceAlreadyRegistered(String errorMessage) {
        view.showToastMessage(errorMessage);
    }
}

/*
 * Actions the pairing screen asks for; results come back through IPairingView calls, not return
 * values.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

public interface IPairingPresenter {

    void accessSettings(String enteredPin);

    void loadPairingNumber();

    void registerDevice();

    void setRegistrationPeriod();
}

/*
 * Declares the pairing work, where each operation reports its outcome only through callbacks on
 * the listener passed in, not through a return value.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import si.welvevio.androidtimeterminal.Communication.ITSApi;

public interface IPairingInteractor {

    void checkPin(IPairingListener listener, String enteredPin);

    void loadPairingNumber(IPairingListener listener);

    void registerDevice(IPairingListener listener, ITSApi communication);

    void setRegistrationPeriod(IPairingListener listener);
}

/*
 * Startup checks that report outcomes through the given listener, plus two setup methods that
 * return nothing and report no result.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

public interface IStartupInteractor {
    void test(IStartupListener listener);
    void checkForSettings(IStartupListener listener);
    void checkForDeviceRegistration(IStartupListener listener);
    void checkForPermissions(IStartupListener listener);
    void generatePairingCode();
    void saveDefaultUrlIfNeeded();
}

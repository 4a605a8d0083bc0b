/*
 * Callbacks through which the interactor reports each startup check's outcome; failures carry a
 * reason message.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

public interface IStartupListener {
    void onTest();
    void onSettingsValid();
    void onSettingsInvalid(String reason);
    void onDeviceRegistered();
    void onDeviceNotRegistered(String reason);
    void onRequestPermissions(String[] permissions);
    void onPermissionsAcquired();
}

/*
 * Startup actions the view asks the presenter to start.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

public interface IStartupPresenter {
    void test();
    void checkSettings();
    void checkPermissions();
    void setupAppData();
}

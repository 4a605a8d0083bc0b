/*
 * Screen actions the presenter drives: navigation, permission prompts and toasts.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

public interface IStartupView {
    void openOnboarding();
    void goToHome();
    void askForPermission(String[] permissions);
    void showToastMessage(String message);
}

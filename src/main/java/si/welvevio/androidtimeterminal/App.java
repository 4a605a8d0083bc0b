/*
 * Applies and remembers a user-chosen UI language for the whole process. onCreate reads the stored
 * language preference and passes it to changeLang, which saves it, builds a Locale and pushes it
 * into the default locale and the base context's resources; the Locale is kept in a field so
 * onConfigurationChanged can reapply it after a system configuration change. getLang reads the
 * same preference key.
 */
package si.welvevio.androidtimeterminal;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

import si.welvevio.androidtimeterminal.Enums.ConfigEnum;

public class App extends Application {

    /**
     * Stays null until changeLang applies a language, so configuration changes before that leave
     * the system locale untouched.
     */
    private Locale locale = null;

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);
        if(locale != null){
            Locale.setDefault(locale);
            Configuration newConfig = new Configuration(config);
            newConfig.locale = locale;
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics() );
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = prefs.getString(ConfigEnum.CONF_LANG.getValue(), "");
        changeLang(lang);
    }

    public void changeLang(String lang){

        Configuration config = getBaseContext().getResources().getConfiguration();

        // Skips empty input and a language already active. Example: "de" on a device already in
        // German does nothing, while "en_US" never equals the bare code "en" and so is applied
        // again on each call.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(ConfigEnum.CONF_LANG.getValue(), lang);
            ed.commit();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // On API 21 and up, "en_US" gives language "en" and country "US"; "en" splits
                    // into one element, so index 1 throws and the catch builds a language-only
                    // Locale.
                    String[] lang_locale = lang.split("_");
                    locale = new Locale(lang_locale[0], lang_locale[1]);
                }
                catch (ArrayIndexOutOfBoundsException ex) {
                    locale = new Locale(lang);
                }
            } else {
                locale = new Locale(lang);
            }

            Locale.setDefault(locale);
            Configuration newConfig = new Configuration(config);
            newConfig.locale = locale;
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics() );
        }
    }

    public String getLang(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString(ConfigEnum.CONF_LANG.getValue(), "");
    }
}

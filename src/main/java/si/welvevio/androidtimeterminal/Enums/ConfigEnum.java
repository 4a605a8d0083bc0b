/*
 * Names the device's configuration keys, fixed constants, timing values and default preference
 * names, each carrying one string. getValue returns that string unchanged, while getIntValue and
 * getBoolValue parse it again on every call and never cache the result.
 */
package si.welvevio.androidtimeterminal.Enums;

public enum ConfigEnum {
    /*
    * Configuration VALUES
    * */
    CONF_UID("UID"),
    CONF_PIN("PIN"),
    CONF_URL("URL"),
    CONF_DISPLAY_CAPTION("CAPTION"),
    CONF_UTC_OFFSET("UTC_OFFSET"),
    CONF_UTC("UTC"),
    CONF_OFFLINE_TIMEOUT("TIMEOUT_OFFLINE"),
    CONF_REQUEST_TIMEOUT("TIMEOUT_REQUEST"),
    CONF_HEARTBEAT_TIMEOUT("TIMEOUT_HEARTBEAT"),
    CONF_ALLOW_CONFIGURATION("ALLOW_CONFIGURATION"),
    CONF_LOCATION_REQUIRED("LOCATION_REQUIRED"),
    CONF_DEVICE_STATUS("DEVICE_STATUS"),
    CONF_PAIRING_CODE("PAIRING_CODE"),
    CONF_CONFIGURATION_VERSION("CONFIGURATION_VERSION"),
    CONF_LANG("LANGUAGE"),
    CONF_LAST_ONLINE("LAST_ONLINE_HEARTBEAT"),
    CONF_ALLOW_MANUAL_ENTRY("ALLOW_MANUAL_ENTRY"),

    /*
    * CONSTANT VALUES:
    * */
    APP_NAME("WorkClock TimeTerminal"),
    ICONS_COUNT("34"),
    ICON_SIZE_PX("100"),

    /*
    * Time values:
    * These are values representing time in milliseconds.
    * */
    CLOCKING_SCREEN_TIMEOUT("7000"),
    EVENT_SELECTION_TIMEOUT("6000"),

    /*
    * Time values:
    * These are values representing time in second. Must be converted to millis.
    * */
    REGISTRATION_RETRY_PERIOD("5"),
    /**
     * This group is in seconds; e.g. HEARTBEAT_PERIOD.getIntValue() * 1000 turns 30 into 30000
     * milliseconds.
     */
    HEARTBEAT_PERIOD("30"),
    OFFLINE_SYNC_PERIOD("30"),
    DEFAULT_REQUEST_TIMEOUT("5"),

    /*
    * DEFAULT VALUES
    * */
    SHARED_PREFERENCES_NAME("ATT_PREFERENCES"),
    STARTUP_SLEEP_TIME("4000"),

    PREF_BUTTON_1("POSITION_BUTTON_1"),
    PREF_BUTTON_2("POSITION_BUTTON_2"),
    PREF_BUTTON_3("POSITION_BUTTON_3"),
    PREF_BUTTON_4("POSITION_BUTTON_4"),


    INFO_EVENT_ID("4"),

    AH_SERVER_URL("https://collector2.workclock.example"),
    AH_WEB_URL("https://workclock.example"),
    AH_FAQ_URL("https://faq.workclock.example/en/articles/4124435-how-to-set-up-famoco-device"),
    IS_PROD("0");

    private String value;

    ConfigEnum(String value){
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric strings such as CONF_PIN's
     * "PIN"; only numeric entries work here, e.g. ICON_SIZE_PX gives 100.
     */
    public int getIntValue(){
        return Integer.parseInt(value);
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so IS_PROD with "0"
     * yields false.
     */
    public boolean getBoolValue(){
        return Boolean.parseBoolean(value);
    }

}

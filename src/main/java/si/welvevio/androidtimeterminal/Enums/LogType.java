package si.welvevio.androidtimeterminal.Enums;

/**
 * Log types for ATTLog object.
 *
 */
public enum LogType {
    /**
     * Only two levels exist, so there is no informational entry type.
     */
    ERROR,
    WARNING
}

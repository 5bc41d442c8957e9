package app.constants;

/**
 * Process names; the UI process name is also the name of its preference file.
 */
public class ProcessNames {
    /**
     * Changing this value changes which preference file the UI process reads.
     */
    public static final String UI_PROCESS_NAME = "ui_process";
}

/*
 * Static logging helper that prefixes a message with the caller's file name, method name and line
 * number, read from the stack trace of a new Exception. Output goes to standard output only after
 * setConsoleEnabled(true). Both runtime switches start false, and the compile-time level flags are
 * all true, so each level is gated only by those switches.
 */
package cloud.zentetro.base.util;

@SuppressWarnings("unused")
public class AppLogger 
{
    private static final boolean verboseEnabled = true;
    private static final boolean debugEnabled = true;
    private static final boolean errorEnabled = true;
    private static final boolean warnEnabled = true;
    /**
     * Frame 0 is buildLogMessage, frame 1 is the public log method and frame 2 is its caller.
     * Calling buildLogMessage through any extra wrapper would report the wrong location.
     */
    private static final int stackDepth = 2;// The stack frame of the method which calls logging methods.
    private static String TAG = "LogUtil";
    private static boolean consoleEnabled;
    private static boolean logEnabled;

    private AppLogger() 
    {
        // Throwing here blocks instances even when the constructor is reached by reflection.
        throw new IllegalStateException("Utility class");
    }
    
    public static void logVerbose(String msg)
    {
        if (verboseEnabled) 
            if (logEnabled)
                buildLogMessage(msg);
        
        // A second message is built for the console, which captures a fresh stack trace.
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    public static void logDebug(String msg)
    {
        if (debugEnabled) 
            if (logEnabled)
                buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    public static void logError(String msg, Throwable e)
    {
        if (errorEnabled)
            if (logEnabled)
                buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    private static String buildLogMessage(String msg)
    {
        Exception ex = new Exception();

        return ex.getStackTrace()[stackDepth].getFileName() + "|" + ex.getStackTrace()[stackDepth].getMethodName() + "|" + ex.getStackTrace()[stackDepth].getLineNumber() + "|" + msg;
    }

    public static void logInfo(String msg) 
    {
        if (verboseEnabled)
            if (logEnabled)
                buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    public static boolean isLogEnabled()
    {
        return logEnabled;
    }

    public static void setConsoleEnabled(boolean enabled) 
    {
        consoleEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) 
    {
        logEnabled = enabled;
    }
    
    public static void logWarning(String msg) 
    {
        if (warnEnabled)
            if (logEnabled)
                buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    public static void logTrace(String msg) 
    {
        // Unlike the other levels, trace has no compile-time level flag.
        if (logEnabled)
            buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }

    public static void logException(String msg, Throwable e)
    {
        if (errorEnabled)
            if (logEnabled)
                buildLogMessage(msg);
        
        if (consoleEnabled)
            System.out.println(buildLogMessage(msg));
    }
}

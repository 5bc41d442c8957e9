/*
 * Reads device, SIM and locale facts: brand, model, OS version, MCC/MNC, country and language, the
 * advertising ID and a device identifier. MCC and MNC come from the SIM operator string via the
 * telephony service, and country and language come from getLocale. Each public String getter turns
 * a missing value into "" (or "000" for getMccOrDefault) instead of null. isChina, isIranOrRussia
 * and isEuCountry build region checks on top of the MCC prefix and the locale country.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo 
{
    /**
     * Contains EEA and other non-member European codes as well, as the ISO codes that
     * Locale.getCountry reports.
     */
    private static List<String> euCountryCodes = Arrays.asList("BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR", "HU", "SI", "DK", "HR", "MT", "SK", 
        "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL", "GB", "CH", "NO", "IS", "LI");

    /**
     * With a null Context, getMcc returns "" and getLocale catches the resulting exception and
     * returns null, so the result is false. Without a SIM, only the locale check applies.
     */
    public static boolean isChina(Context context)
    {
        // 460 is China's mobile country code
        if (getMcc(context).startsWith("460"))
            return true;
        
        if(getCountryCode(context).toLowerCase(java.util.Locale.US).contains("cn"))
            return true;

        return false;
    }

    private static boolean isHexString(String hexStr)
    {
        if (TextUtils.isEmpty(hexStr))
            return false;
        
        // Pattern.matches requires the whole string to match. So "a1B2" passes, while "xyz" and
        // any string of 33 or more digits fail.
        String pattern = "[a-f0-9A-F]{1,32}";
        
        if (Pattern.matches(pattern, hexStr))
            return true;
        
        return false;
    }

    /**
     * Returns the secure-settings Android ID only when it is non-empty hex. Anything else,
     * including an exception from the resolver, gives "".
     */
    private static String getAndroidId(@NonNull Context context)
    {
        String result = "";
        
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            
            if (TextUtils.isEmpty(androidId))
                return result;
            
            if (isHexString(androidId))
                result = androidId;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    @NonNull
    public static String getBrand()
    {
        String result = "";
        
        String brand = Build.BRAND;
        
        if (TextUtils.isEmpty(brand))
            return result;
        
        result = brand;
        
        return result;
    }

    @NonNull
    public static String getModel()
    {
        String result = "";
        
        String model = Build.MODEL;
        
        if (TextUtils.isEmpty(model))
            return result;
        
        result = model;
        
        return result;
    }

    @NonNull
    @WorkerThread
    public static String getAdvertisingId(@NonNull Context context)
    {
        if (context == null)
            return "";
        
        AdvertisingIdClient.Info adInfo = null;
        
        try {
            // getAdvertisingIdInfo makes a blocking call to Play services, hence @WorkerThread.
            // The three checked exceptions are printed and give "", while unchecked ones
            // propagate.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        
        if (adInfo == null)
            return "";
        
        String id = adInfo.getId();
        
        if (TextUtils.isEmpty(id))
            return "";
        
        return id;
    }

    @Nullable
    private static Locale getLocale(@NonNull Context context)
    {
        Locale locale = null;
        
        try {
            // From API 24 the first entry of the configuration's locale list is used, and before
            // that the single locale field. Any exception gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                locale = context.getResources().getConfiguration().getLocales().get(0);
            else
                locale = context.getResources().getConfiguration().locale;
        } catch (Exception e) {
            return null;
        }
        
        return locale;
    }

    /** MOBILE COUNTRY CODE */
    public static String getMcc(@NonNull Context context)
    {
        if (context == null)
            return "";
        
        String simOperator = getSimOperator(context);
        
        // The SIM operator string is MCC then MNC, so "310260" gives "310". A shorter string, or
        // no operator, gives "".
        if (simOperator != null && simOperator.length() >= 3)
            return simOperator.substring(0, 3);
        
        return "";
    }

    public static String getMccOrDefault(@NonNull Context context)
    {
        String mcc = getMcc(context);
        
        // getMcc returns either "" or exactly three characters, so this always yields three
        // characters.
        if (TextUtils.isEmpty(mcc))
            return "000";
        
        return mcc;
    }

    /** MOBILE NETWORK CODE */
    public static String getMnc(@NonNull Context context)
    {
        if (context == null)
            return "";
        
        String simOperator = getSimOperator(context);
        
        // Only characters 3 and 4 are taken, so "310260" gives "26", and a string shorter than 5
        // gives "".
        if (simOperator != null && simOperator.length() >= 5)
            return simOperator.substring(3, 5);
        
        return "";
    }

    @NonNull
    public static String getCountryCode(@NonNull Context context)
    {
        String result = "";
        
        Locale locale = getLocale(context);
        
        if (locale == null)
            return result;
        
        // Country code as the locale reports it, such as "US", or "" when the locale can't be
        // read.
        String countryCode = locale.getCountry();
        
        if (TextUtils.isEmpty(countryCode))
            return result;
        
        result = countryCode;
        
        return result;
    }

    @NonNull
    public static String getLanguageCode(@NonNull Context context)
    {
        String result = "";
        
        Locale locale = getLocale(context);
        
        if (locale == null)
            return result;
        
        // Language code such as "en", or "" when the locale is unavailable.
        String languageCode = locale.getLanguage();
        
        if (TextUtils.isEmpty(languageCode))
            return result;
        
        result = languageCode;
        
        return result;
    }

    @NonNull
    public static String getOsVersion()
    {
        String result = "";
        
        String osVersion = Build.VERSION.RELEASE;
        
        if (TextUtils.isEmpty(osVersion))
            return result;
        
        result = osVersion;
        
        return result;
    }

    private static String getSerial()
    {
        String result = "";
        
        // Build.SERIAL is read inside try; any exception is printed and gives "".
        try {
            
            String serial = Build.SERIAL;
            
            if (TextUtils.isEmpty(serial))
                return result;
            
            result = serial;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    private static String getSimOperator(Context context)
    {
        if (context == null)
            return null;
        
        TelephonyManager telManager = getTelephonyManager(context);
        
        // Null when the Context or the telephony service is unavailable, which is why callers
        // check both null and length.
        if (telManager == null)
            return null;
        
        return telManager.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context context)
    {
        if (context == null)
            return null;
        
        TelephonyManager telephonyManager = null;
        
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return telephonyManager;
    }

    public static String getDeviceId(@NonNull Context context)
    {
        if (context == null)
            return "";
        
        String deviceId = getAndroidId(context);
        
        // The Android ID is preferred. The serial is used only when no hex Android ID exists, and
        // gets an "s" prefix, so "ABC123" becomes "sABC123".
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        
        deviceId = getSerial();
        
        if (!TextUtils.isEmpty(deviceId))
            return "s" + deviceId;
        
        return "";
    }

    public static boolean isIranOrRussia(Context context)
    {
        // Only the SIM's MCC is checked, so a device without a SIM returns false.
        String mcc = getMcc(context);
        
        if (mcc.startsWith("432"))// IR
            return true;
        
        if (mcc.startsWith("250"))// RU
            return true;
        
        return false;
    }
    
    
    public static boolean isEuCountry(Context context)
    {
        String countryCode = getCountryCode(context).toLowerCase(java.util.Locale.US);
        // The country is upper-cased before the lookup, so the case of the locale's value doesn't
        // matter. An empty country gives false.
        return euCountryCodes.contains(countryCode.toUpperCase());
    }
}

/*
 * Maps region codes to country names and flag bitmaps through a lazily created singleton. Building
 * the instance parses the raw countries XML into a name map, and then creates an empty bitmap
 * cache. getFlag serves flags from that cache, otherwise loads them from PNG assets, and falls
 * back to the SMART icon for empty codes or missing assets. Neither the instance nor its maps are
 * cleared after creation.
 */
package region.flags;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;

import cloud.zentetro.common.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import config.FlagResources;

public class FlagLoader {
    private Context context = null;
    /**
     * Filled once during construction and only read afterwards.
     */
    private Map<String, String> countryNames = null;
    /**
     * Bitmap cache keyed by region code, with "SMART" reserved for the fallback icon; a null
     * decode result is also stored.
     */
    private Map<String, Bitmap> flagBitmaps = null;

    private static FlagLoader instance;

    private FlagLoader(Context context) {
        this.context = context;
        loadCountries();
    }

    public static String getSmartName(Context context) {
        return context.getString(R.string.SMART);
    }

    /**
     * Decodes the fallback icon once and caches it under "SMART".
     */
    private Bitmap getSmartBitmap() {
        if (flagBitmaps.containsKey("SMART")) {
            return flagBitmaps.get("SMART");
        } else {
            Bitmap smart = BitmapFactory.decodeResource(context.getResources(), FlagResources.getSmartIconRes());
            flagBitmaps.put("SMART", smart);
            return smart;
        }
    }

    @Nullable
    public synchronized static FlagLoader getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (null == instance) {
            instance = new FlagLoader(context);
        }
        return instance;
    }

    /**
     * Reads each country tag, using attribute 0 as the region code and attribute 1 as a reference
     * to a string resource. Parse or IO errors end the loop early, keeping the names read so far.
     */
    private void loadCountries() {
        countryNames = new HashMap<>();
        Resources res = context.getResources();
        String fullName = context.getPackageName();
        InputStream instr = res.openRawResource(R.raw.countries);
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(instr, null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("country")) {
                        String flagFullName = parser.getAttributeValue(1);
                        // Keeps the text after the first slash, so "a/b" gives "b"; with no slash
                        // indexOf is -1 and the whole value is used.
                        String flagName = flagFullName.substring(flagFullName.indexOf('/') + 1);
                        int flagId = res.getIdentifier(flagName, "string", fullName);
                        String countryName;
                        // An unresolved name gives id 0, and getText then throws, which skips this
                        // country.
                        try {
                            countryName = res.getText(flagId).toString();
                        } catch (Resources.NotFoundException e) {
                            continue;
                        }
                        if (TextUtils.isEmpty(countryName)) {
                            continue;
                        }
                        countryNames.put(parser.getAttributeValue(0), countryName);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (instr != null) {
                try {
                    instr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Created after parsing, so both maps exist before the constructor returns.
        flagBitmaps = new HashMap<>();
    }

    public Bitmap getFlag(String regCode) {
        // Decodes a new bitmap on each call without caching it; if the icon id is -1, "SMART" goes
        // on to the cache and asset lookup below.
        if (TextUtils.equals(regCode, "SMART") && FlagResources.getSmartIconRes() != -1) {
            return BitmapFactory.decodeResource(context.getResources(), FlagResources.getSmartIconRes());
        }
        if (TextUtils.isEmpty(regCode)) {
            // return smart logo
            Bitmap smart = getSmartBitmap();
            if (null == smart) {
                return null;
            }
            return smart;
        }
        if (flagBitmaps.containsKey(regCode)) {
            return flagBitmaps.get(regCode);
        }
        // Assets are read from "flag/<code>.png", so "US" loads flag/US.png.
        AssetManager am = context.getResources().getAssets();
        Bitmap bmp = null;
        try {
            InputStream is = am.open("flag/" + regCode + ".png");
            bmp = BitmapFactory.decodeStream(is);
            is.close();
            flagBitmaps.put(regCode, bmp);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset returns the fallback icon, and nothing is cached under this code, so
            // the next call tries the asset again.
            return getSmartBitmap();
        }
        return bmp;
    }

    /**
     * Codes missing from the parsed map, including null, give "Unknown Region".
     */
    public String getCountryName(String regCode) {
        String regionName = null;
        if (countryNames.containsKey(regCode)) {
            regionName = countryNames.get(regCode);
        } else {
            regionName = "Unknown Region";
        }
        return regionName;
    }
}

/*
 * Builds request URLs in two separate ways. An instance wraps Android's Uri.Builder over a parsed
 * base URL and renders it through build() or toString(). The static appendQueryParams() instead
 * appends form-encoded query parameters to a URL string, turning arrays and collections into
 * comma-separated lists. Each parameter starts with ? when the URL has none yet, and with &
 * otherwise.
 */
package com.nornera.android.core.communication.util;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;

public class UrlBuilder
{

    private final Uri.Builder builder;

    /**
     * Package-private; RequestBuilder creates it lazily from its URL.
     */
    UrlBuilder(String baseUrl)
    {
        Uri uri = Uri.parse(baseUrl);
        this.builder = uri.buildUpon();
    }

    private static String encode(String in) throws UnsupportedEncodingException
    {
        // URLEncoder applies form encoding, so a space becomes + and a comma becomes %2C, which
        // keeps the list separators distinct from the values.
        return URLEncoder.encode(in, HttpHeaders.CHARSET_UTF8);
    }

    private static void appendCollectionParam(StringBuilder url,
                                              Collection<?> values, String encodedParameterName)
            throws UnsupportedEncodingException, JSONException
    {
        url.append(url.toString().contains("?") ? "&"
                : "?");
        url.append(encode(encodedParameterName));
        url.append("=");
        int valuesLength = values.size();
        int i = 0;
        for (Object element : values)
        {
            // Null elements are skipped but still counted, so the comma check works on positions
            // in the collection.
            if (element == null)
            {
                i++;
                continue;
            }
            url.append(encode(element.toString()));
            // A comma follows each written element except the one in the last position; for
            // example, [a, b] gives name=a,b.
            if (i + 1 != valuesLength)
            {
                url.append(',');
            }
            i++;
        }
    }

    private static void appendArrayParam(StringBuilder url,
                                         Object[] values, String encodedParameterName)
            throws UnsupportedEncodingException, JSONException
    {
        url.append(url.toString().contains("?") ? "&"
                : "?");
        url.append(encode(encodedParameterName));
        url.append("=");
        int valuesLength = values.length;
        for (int i = 0; i < valuesLength; ++i)
        {
            Object element = values[i];
            if (element == null)
                continue;
            url.append(encode(element.toString()));
            if (i + 1 != valuesLength)
            {
                url.append(',');
            }
        }
    }

    public static String appendQueryParams(@NonNull String baseUrl, @NonNull Map<String, Object> params)
            throws JSONException, UnsupportedEncodingException
    {
        StringBuilder builder = new StringBuilder(baseUrl);
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            String encodedParameterName = entry.getKey();
            Object valueObject = entry.getValue();
            // Object arrays are used as they are, while primitive arrays are boxed element by
            // element through reflection, so int[]{1, 2} becomes an Object array of two Integers.
            if (valueObject.getClass().isArray())
            {
                Object[] valueArray;
                if (valueObject instanceof Object[])
                    valueArray = (Object[]) valueObject;
                else
                {
                    valueArray = new Object[Array.getLength(valueObject)];
                    for (int i = 0; i < valueArray.length; i++)
                        valueArray[i] = Array.get(valueObject, i);
                }
                // Empty arrays and collections add no parameter at all.
                if (valueArray.length > 0)
                    appendArrayParam(builder, valueArray, encodedParameterName);
            }
            else if (valueObject instanceof Collection<?>)
            {
                Collection<?> values = (Collection<?>) valueObject;
                if (values.size() > 0)
                    appendCollectionParam(builder, values, encodedParameterName);
            }
            else
            {
                builder.append(builder.toString().contains("?") ? "&" : "?");
                builder.append(String.format("%s=%s", encode(encodedParameterName), encode(valueObject.toString())));
            }
        }
        return builder.toString();
    }

    public Uri build()
    {
        return builder.build();
    }

    @Override
    public String toString()
    {
        Uri uri = builder.build();
        return uri.toString();
    }

}

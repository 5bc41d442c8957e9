/*
 * Turns a URL query string into a map from each parameter name to either one decoded String or a
 * List of decoded Strings, and adds parameters to a URL through UrlBuilder. parseQueryString wraps
 * the text in a URI. toParamMap calls splitQuery, whose collectParams splits the raw query on "&"
 * and "=" into QueryParam pairs. toParamMap then decodes those pairs and merges repeated names
 * into lists. Splitting always happens before decoding, so encoded delimiters stay inside names
 * and values.
 */
package com.nornera.android.core.util;

import androidx.annotation.Nullable;

import com.nornera.android.core.communication.util.UrlBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;

public final class UrlUtils
{
    private UrlUtils()
    {
    }

    /**
     * A null encoding falls back to UTF-8, and an unsupported encoding is rethrown unchecked.
     * URLDecoder also turns "+" into a space.
     */
    private static String decodeComponent(final String s, final String encoding) {
        try
        {
            return URLDecoder.decode(s, encoding == null ? "UTF-8" : encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<QueryParam> splitQuery(URI uri)
    {
        // The shared empty list is returned only when nothing will be added; collectParams always
        // gets a new ArrayList.
        List<QueryParam> result = Collections.emptyList();
        // The raw form keeps percent escapes, so an encoded "&" or "=" cannot split a pair here.
        final String query = uri.getRawQuery();
        if (query != null && query.length() > 0)
        {
            result = new ArrayList<>();
            final Scanner scanner = new Scanner(query);
            collectParams(result, scanner);
        }
        return result;
    }

    private static void collectParams(List<QueryParam> result, Scanner scanner)
    {
        scanner.useDelimiter("&");
        while (scanner.hasNext())
        {
            // "a=b=c" gives three parts and a lone "=" gives zero; both throw. "=b" gives an empty
            // name.
            String[] nameValue = scanner.next().split("=");
            if (nameValue.length == 0 || nameValue.length > 2)
                throw new IllegalArgumentException("bad parameter");

            String name = nameValue[0];
            // "a=" splits to just ["a"], because trailing empty strings are dropped, so its value
            // is null.
            String value = nameValue.length == 2 ? nameValue[1] : null;
            result.add(new QueryParam(name, value));
        }
    }

    /**
     * Append the parameters to the URL.
     *
     * @param url           the url to add the parameters
     * @param parametersMap the parameters
     * @return the modified url
     */
    public static String appendParameters(String url, @Nullable Map<String, Object> parametersMap) throws UnsupportedEncodingException, JSONException
    {

        // A null map becomes an empty one, so UrlBuilder always gets a map.
        if (parametersMap == null)
            parametersMap = new HashMap<>();

        return UrlBuilder.appendQueryParams(url, parametersMap);
    }

    /**
     * The string is split before its parts are decoded, so an encoded "%26" stays inside its
     * value. A space or other character that URI forbids makes URI.create throw
     * IllegalArgumentException.
     */
    public static HashMap<String, Object> parseQueryString(String query) {
        // The "localhost?" prefix makes a URI whose raw query is exactly the given text.
        URI uri = URI.create("localhost?" + query);
        return toParamMap(uri);
    }

    public static HashMap<String, Object> toParamMap(URI query)
    {
        final HashMap<String, Object> params = new HashMap<>();
        for (QueryParam param : splitQuery(query))
        {
            // Have to decode the key unfortunately in case of arrays that are named with [.., ..]
        	String key = decodeComponent(param.getName(), "UTF-8");
            // A parameter without "=" has a null value here and is treated as an empty value.
            String value = param.getValue() == null ? "" : param.getValue();

            // Has an array of items
            if (value.contains(","))
            {
                // The comma test runs on the raw value, so "%2C" is not split and decodes to a
                // comma inside a single item.
                List<String> decodedValues = new ArrayList<>();
                for (String item : value.split(","))
                {
                    decodedValues.add(decodeComponent(item, "UTF-8"));
                }

                // A comma list is gathered after any earlier values for the key; the "[]" suffix
                // is stripped on this path too.
                if (key.endsWith("[]"))
                    key = key.substring(0, key.length() - 2);
                // For "ids=0&ids=1,2", the first pair stores "0" and this pair yields
                // ["0","1","2"].
                Object currentValue = params.get(key);
                if (currentValue instanceof List)
                    decodedValues.addAll(0, (List<String>) currentValue);
                else if (currentValue != null)
                    decodedValues.add(0, (String) currentValue);
                params.put(key, decodedValues);
            }
            else
            {

                // For "a=1&a=2", "a" first maps to "1" and then to ["1","2"]. A repeated name
                // becomes a List even without "[]".
                boolean isArray = false;
                if (key.endsWith("[]"))
                {
                    key = key.substring(0, key.length() - 2);
                    isArray = true;
                }

                Object currentValue = params.get(key);

                if (currentValue != null)
                {
                    if (currentValue instanceof List)
                    {
                        ((List) currentValue).add(decodeComponent(value, "UTF-8"));
                    }
                    else
                    {
                        List<String> newParamValue = new ArrayList<>();
                        newParamValue.add((String) currentValue);
                        newParamValue.add(decodeComponent(value, "UTF-8"));
                        params.put(key, newParamValue);
                    }
                }
                else
                {
                    // "tag[]=x" maps "tag" to ["x"], so a single bracketed value is still stored
                    // as a List.
                    if (isArray)
                    {
                        List<String> newParamValue = new ArrayList<>();
                        newParamValue.add(decodeComponent(value, "UTF-8"));
                        params.put(key, newParamValue);
                    }
                    else
                    {
                        params.put(key, decodeComponent(value, "UTF-8"));
                    }
                }
            }
        }
        return params;
    }

    /**
     * Holds one raw, undecoded name/value pair. A null value marks a pair that had no "=".
     */
    private static class QueryParam implements Serializable
    {
        private String name = null;
        private String value = null;

        QueryParam(String name, String value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof QueryParam))
            {
                return false;
            }

            QueryParam that = (QueryParam) o;

            // Names and values are compared null-safely, so two pairs that both have null values
            // are equal.
            if (name != null ? !name.equals(that.name) : that.name != null)
            {
                return false;
            }
            if (value != null ? !value.equals(that.value) : that.value != null)
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // The name hash is multiplied by 31 and the value hash is added, with 0 used for null.
            // This matches equals.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString()
        {
            return "name=" + name + ", value=" + value;
        }
    }
}

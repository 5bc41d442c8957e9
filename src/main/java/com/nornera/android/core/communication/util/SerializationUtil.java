/*
 * Converts objects to and from Java serialization bytes with ObjectOutputStream and
 * ObjectInputStream, and converts byte arrays to and from lowercase hex strings. Chaining
 * serialize and then bytesToHex stores an object as text, and hexToBytes followed by deserialize
 * recovers it.
 */
package com.nornera.android.core.communication.util;

import com.nornera.android.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * Serializes objects into bytes and converts bytes to and from hex strings.
 */
public class SerializationUtil
{

    private static final String LOG_TAG = Logger.makeTag(SerializationUtil.class);

    public static Object deserialize(byte[] bytes)
            throws IOException, ClassNotFoundException
    {
        Object result = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInput in = null;
        try
        {
            in = new ObjectInputStream(bis);
            // Reads a single object; errors from parsing or from an unknown class propagate to the
            // caller.
            result = in.readObject();
        }
        finally
        {
            // Close failures are ignored so they cannot replace the result or an exception already
            // thrown.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return result;
    }

    public static byte[] hexToBytes(String hexString)
    {
        // Each byte takes two hex digits; for example, 0aff gives length 2 and the bytes 10 and
        // -1, because 255 cast to byte wraps to -1.
        int len = (hexString.length() + 1) / 2;
        byte[] data = new byte[len];
        for (int i = 0, j = 0; i < hexString.length(); i += 2, j++)
            data[j] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        return data;
    }

    public static byte[] serialize(Object object) throws IOException
    {
        byte[] result = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try
        {
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            result = bos.toByteArray();
        }
        finally
        {
            // Close errors are ignored here, as in deserialize.
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes)
    {
        StringBuilder buf = new StringBuilder(2 * bytes.length);
        for (byte b : bytes)
        {
            // Integer.toHexString widens the byte to int: 10 gives a, which is padded here to 0a,
            // and -1 gives ffffffff, of which only the last two digits, ff, are kept.
            String hex = Integer.toHexString(b);
            if (hex.length() == 1)
            {
                buf.append("0");
            }
            else if (hex.length() == 8)
            {
                // negative bytes are sign-extended to eight hex digits
                hex = hex.substring(6);
            }
            buf.append(hex);
        }
        return buf.toString().toLowerCase(Locale.getDefault());
    }
}

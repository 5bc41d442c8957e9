/*
 * Reads one Java-serialized object from a file, and writes a String to a file as text. Both
 * methods catch and print I/O errors instead of throwing, and close their streams in finally
 * blocks, so a failure leaves the caller with null or simply returns.
 */
package cloud.zentetro.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;

public class SerializationUtil {
	public static <T> T readFromFile(File file) {
		if (null == file) {
			return null;
		}
		T result = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(file.toString());
			// An empty file returns null before ObjectInputStream is built, because its
			// constructor reads a stream header. The finally block still closes fis on this early
			// return.
			if (fis.available() == 0) {
				return null;
			}
			ois = new ObjectInputStream(fis);
			// The cast is unchecked, so a wrong T only shows up as a ClassCastException where the
			// caller uses the value. Read errors leave result null.
			result = (T) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// ois is closed before fis. Closing ois also closes fis, and closing a FileInputStream
			// a second time has no effect.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static void writeToFile(File file, String content) {
		if (null == file) {
			return;
		}
		FileWriter fileWriter = null;
		try {
			// FileWriter replaces any existing content of the file.
			fileWriter = new FileWriter(file);
			fileWriter.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fileWriter) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Stream helpers: read a whole InputStream as text in a given charset, and close a Closeable while
 * logging rather than throwing I/O errors.
 */
package cn.renvorix.library.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

    /**
     * A null stream yields an empty string; otherwise the stream and reader are closed in finally,
     * even when reading throws, and the IOException still propagates.
     */
    public static String readString(InputStream inputStream, String charset) throws IOException {
        String string;
        if (inputStream == null) {
            string = "";
        } else {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            Reader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(inputStream, charset));
                int n;
                while ((n = reader.read(buffer)) > 0) {
                    writer.write(buffer, 0, n);
                }
                string = writer.toString();
            } finally {
                inputStream.close();
                if (reader != null) reader.close();
                if (writer != null) writer.close();
            }
        }

        return string;
    }

    public static boolean closeQuietly(final Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (final IOException ioe) {
            LogUtils.error("IOUtils", ioe);
        }
        // Returns true in every case, including after a failed close.
        return true;
    }
}

package app.ads;

import android.media.MediaMetadataRetriever;

import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class FileUtils2 {
    /**
     * Reads the whole file in 4096-char chunks using the default charset. read() returns -1 at end
     * of file. The reader is closed even if an exception occurs.
     */
    public static String readFileText(String path) throws Exception {
        FileReader reader = new FileReader(path);
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int count = reader.read(buffer);
            while (count >= 0) {
                builder.append(buffer, 0, count);
                count = reader.read(buffer);
            }
            String text = builder.toString();
            return text;
        } finally {
            reader.close();
        }
    }

    /** Closes c if it is there; a failed close is only logged. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Releases the retriever; a failed release is only logged. */
    public static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces uppercase hex pairs joined by colons, e.g. bytes {0x0A, -1} give "0A:FF". Null or
     * empty input gives null, not "".
     */
    public static String bytesToColonHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            Locale locale = Locale.ENGLISH;
            builder.append(String.format(locale, "%02X:", Byte.valueOf(b)));
        }
        // Drops the colon left after the last pair.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}

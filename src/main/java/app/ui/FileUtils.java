/*
 * Copies one file to another through a 1024-byte buffer, with a String overload that wraps both
 * paths in File objects. It also passes a name through StringUtil.removeAll once for each of the
 * characters \ / : * ? " < > | so the name can be used as a file name.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static void copyFile(final File in, final File out) throws IOException {
        FileInputStream fis  = new FileInputStream(in);
        // FileOutputStream truncates an existing target, so the content of out is replaced rather
        // than appended to.
        FileOutputStream fos = new FileOutputStream(out);
        byte[] buf = new byte[1024];
        int i;
        // read returns how many bytes it actually filled, so only the first i bytes of the buffer
        // are written; -1 marks the end of input.
        while ((i = fis.read(buf)) != -1) {
            fos.write(buf, 0, i);
        }
        fis.close();
        fos.close();
    }
    
    public static void copyFile(final String src, final String dest) throws IOException {
        copyFile(new File(src), new File(dest));
    }

    public static final String sanitizeFileName(final String name) {
        String sanitizedName = name;
        sanitizedName = StringUtil.removeAll(sanitizedName, "\\");
        sanitizedName = StringUtil.removeAll(sanitizedName, "/");
        sanitizedName = StringUtil.removeAll(sanitizedName, ":");
        sanitizedName = StringUtil.removeAll(sanitizedName, "*");
        sanitizedName = StringUtil.removeAll(sanitizedName, "?");
        sanitizedName = StringUtil.removeAll(sanitizedName, "\"");
        sanitizedName = StringUtil.removeAll(sanitizedName, "<");
        sanitizedName = StringUtil.removeAll(sanitizedName, ">");
        sanitizedName = StringUtil.removeAll(sanitizedName, "|");
        return sanitizedName;
    }

}

package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

/** Picks the data files of a folder: the GZIP files LicenseManager writes (the data file and its backups). */
final class LicenseFileFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return in.read() == 0x1f && in.read() == 0x8b;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}

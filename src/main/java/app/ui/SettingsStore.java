package app.ui;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The optional provider list of the data folder. When the file is there, ConfigRegistry sets
 * the tasks up from it (instead of the bundled list) and disables the tasks it does not name,
 * and LicenseManager loads only the accounts of the providers it names. Its first line is the
 * header; every other line starts with a provider name.
 */
public final class SettingsStore {
    private static final String FILE_NAME = "providers.txt";
    private static SettingsStore instance;

    private final Set<String> names = new HashSet<String>();
    private String path;

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
            instance.reload();
        }
        return instance;
    }

    public static SettingsStore current() {
        return getInstance();
    }

    // Reads the list again from the data folder.
    public synchronized void reload() {
        names.clear();
        String dir = AppSettings.getInstallDir();
        File file = dir == null ? null : new File(dir, FILE_NAME);
        path = file != null && file.isFile() ? file.getPath() : null;
        if (path == null) {
            return;
        }
        try {
            String[] lines = readLines(path);
            for (int i = 1; i < lines.length; i++) {
                String[] fields = StringUtil.split(lines[i]);
                if (fields.length > 0) {
                    names.add(fields[0].trim());
                }
            }
        } catch (IOException e) {
            Log.error(e);
        }
    }

    // The list's path, or null when the data folder has none.
    public String path() {
        return path;
    }

    public String[] readLines(String file) throws IOException {
        List<String> lines = Files.readAllLines(new File(file).toPath(), Charset.forName("UTF-8"));
        String[] out = new String[lines.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = lines.get(i).trim();
        }
        return out;
    }

    public boolean isFilterEnabled() {
        return path != null;
    }

    public synchronized boolean hasName(String name) {
        return names.contains(name);
    }

    public boolean isAllowed(String name) {
        return hasName(name);
    }
}

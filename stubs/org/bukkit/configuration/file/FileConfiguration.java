// Bukkit server stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

public class FileConfiguration extends HashMap<String, Object> {
    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        // A non-string value throws here, while Bukkit returns its toString.
        return (String) getOrDefault(path, def);
    }

    public int getInt(String path) {
        return (Integer) getOrDefault(path, 0);
    }
}

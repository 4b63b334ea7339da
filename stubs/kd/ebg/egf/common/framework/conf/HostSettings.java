package kd.ebg.egf.common.framework.conf;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Host-platform stand-in: the settings the host keeps, in memory, loaded from a properties file.
 * Keys: {@code login.<bankLoginID>.<parameter>} for bank-login parameters (the front-machine
 * address under {@code front}), {@code property.<key>} and {@code property.<key>.<accNo>} for
 * business parameters, {@code receipt.<bankLoginID>.<customID>.<configID>} for login config rows.
 */
public class HostSettings {
    private static final Properties SETTINGS = new Properties();

    public static void load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            SETTINGS.load(reader);
        }
    }

    public static String get(String key) {
        return SETTINGS.getProperty(key);
    }

    public static void set(String key, String value) {
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.setProperty(key, value);
        }
    }

    public static Map<String, String> bankLoginParameters(String bankLoginID) {
        String prefix = "login." + bankLoginID + ".";
        Map<String, String> parameters = new HashMap<>();
        for (String key : SETTINGS.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                parameters.put(key.substring(prefix.length()), SETTINGS.getProperty(key));
            }
        }
        return parameters;
    }
}

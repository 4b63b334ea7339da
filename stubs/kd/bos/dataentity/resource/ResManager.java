package kd.bos.dataentity.resource;

/**
 * Host-platform stand-in: resource lookup. This stand-in ships no translations, so the given
 * text is the loaded text.
 */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}

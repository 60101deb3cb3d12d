// Stand-in for Minecraft's I18n: reads every assets/*/lang/en_us.json the classpath offers (here
// the mod's own); a key without a text is shown as itself.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class class_1074 {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        // Only these two namespaces are read, where Minecraft merges the language files of every
        // namespace in the active resource packs.
        for (String ns : new String[] { "minecraft", "tidypockets" }) {
            var in = class_1074.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) continue;
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject()
                        .entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private class_1074() {}

    public static String method_4662(String key, Object... args) {
        String text = TEXTS.getOrDefault(key, key);
        try {
            return args.length == 0 ? text : String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}

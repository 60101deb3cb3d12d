// Replacement for the maker's profetsettings library (not served here), written from its callers:
// text wrapping.
package io.github.evmefen.profetsettings;

import java.util.ArrayList;
import java.util.List;

public final class Rows {
    private Rows() {}

    /** Words wrapped to lines no wider than {@code width}; at most {@code max} lines, the last cut short with "...". */
    public static List<String> wrap(Gfx g, String text, int width, int max) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && g.vanillaWidth(next) > width) {
                lines.add(line);
                line = word;
            } else {
                line = next;
            }
        }
        if (!line.isEmpty()) lines.add(line);
        if (lines.size() > max) {
            lines = new ArrayList<>(lines.subList(0, max));
            lines.set(max - 1, lines.get(max - 1) + "...");
        }
        return lines;
    }
}

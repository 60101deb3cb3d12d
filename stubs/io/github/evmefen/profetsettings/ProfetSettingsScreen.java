// Replacement for the maker's profetsettings library (not served here), written from its callers:
// the settings screen. It lists the groups and their settings with their values, applies presets,
// shows the diagnostics line, and plays the hovered row's (or preset's) preview scene. A click
// toggles a bool, steps a choice (right click steps back) or sets a range from the mouse; the
// arrow keys move a hovered range. Each change runs the setter, then ModDef.onChange.
package io.github.evmefen.profetsettings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class ProfetSettingsScreen extends class_437 {
    private static final int TOP = 32, ROW = 11, VALUE_X = 150, VALUE_W = 60, PRESET_W = 50;

    private final class_437 parent;
    private final ModDef def;
    /** Rows: a group title (String) or a Setting. */
    private final List<Object> rows = new ArrayList<>();
    private final double opened = System.nanoTime() / 1e6;
    private int scroll;
    private double mouseX = -1, mouseY = -1;
    private String shownFor;
    private Preview shown;

    public ProfetSettingsScreen(class_437 parent, ModDef def) {
        super(class_2561.method_43470(def.name));
        this.parent = parent;
        this.def = def;
        for (ModDef.Group g : def.groups) {
            rows.add(g.title());
            rows.addAll(g.settings());
        }
    }

    private int listBottom() {
        return field_22790 - 14;
    }

    private int rowY(int i) {
        return TOP + i * ROW - scroll;
    }

    private Setting settingAt(double x, double y) {
        if (x < 0 || x >= VALUE_X + VALUE_W || y < TOP || y >= listBottom()) return null;
        int i = (int) ((y - TOP + scroll) / ROW);
        return i < rows.size() && rows.get(i) instanceof Setting s ? s : null;
    }

    private int presetAt(double x, double y) {
        if (y < 16 || y >= 28 || x < 6) return -1;
        int i = (int) ((x - 6) / (PRESET_W + 2));
        return i < def.presets.size() && x < 6 + i * (PRESET_W + 2) + PRESET_W ? i : -1;
    }

    /** What the mouse is over: its preview kind, a key that changes when it moves to something else, and its text. */
    private record Hover(String kind, String key, String note) {}

    private Hover hovered() {
        int p = presetAt(mouseX, mouseY);
        if (p >= 0) {
            ModDef.Preset preset = def.presets.get(p);
            ModDef.PresetCard card = def.presetCards.get(preset.name());
            return card == null ? null : new Hover(card.kind(), "preset:" + p, preset.name() + ": " + card.note());
        }
        Setting s = settingAt(mouseX, mouseY);
        return s == null || s.preview == null ? null : new Hover(s.preview, "row:" + s.key, s.desc);
    }

    @Override
    public void method_16014(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    @Override
    public boolean method_25401(double x, double y, double sx, double sy) {
        int max = Math.max(0, rows.size() * ROW - (listBottom() - TOP));
        scroll = (int) Math.max(0, Math.min(max, scroll - sy * ROW));
        return true;
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        int p = presetAt(x, y);
        if (p >= 0) {
            def.apply(def.presets.get(p));
            return true;
        }
        Setting s = settingAt(x, y);
        if (s == null) return super.method_25402(x, y, button);
        switch (s.kind) {
            case BOOL -> s.set(!s.getBool());
            case CHOICE -> s.set((s.getInt() + (button == 1 ? s.max : 1)) % (s.max + 1));
            case RANGE -> s.set(s.min + (int) Math.round(Math.max(0, Math.min(1, (x - VALUE_X) / VALUE_W)) * (s.max - s.min)));
        }
        def.onChange.run();
        return true;
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        Setting s = settingAt(mouseX, mouseY);
        if (s != null && s.kind == Setting.Kind.RANGE && (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT)) {
            s.set(s.getInt() + (key == GLFW.GLFW_KEY_LEFT ? -1 : 1));
            def.onChange.run();
            return true;
        }
        return super.method_25404(key, scancode, modifiers);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        Gfx gfx = new Gfx(g, field_22787);
        gfx.vanilla(def.name + " " + def.version, 6, 4, 0xFFFFFFFF, true);
        for (int i = 0; i < def.presets.size(); i++) {
            int x = 6 + i * (PRESET_W + 2);
            gfx.rect(x, 16, PRESET_W, 12, 0xFF3A3634);
            gfx.vanilla(def.presets.get(i).name(), x + 2, 18, 0xFFFFFFFF, false);
        }
        gfx.clip(0, TOP, VALUE_X + VALUE_W, listBottom() - TOP);
        for (int i = 0; i < rows.size(); i++) {
            int y = rowY(i);
            if (y + ROW <= TOP || y >= listBottom()) continue;
            if (rows.get(i) instanceof Setting s) {
                gfx.vanilla(s.label, 10, y + 1, 0xFFE0E0E0, false);
                gfx.vanilla(s.text(), VALUE_X, y + 1, 0xFFFFFFFF, false);
            } else {
                gfx.vanilla((String) rows.get(i), 6, y + 1, 0xFFFFD84A, true);
            }
        }
        gfx.unclip();
        String diagnostics = def.diagnostics.get();
        if (!diagnostics.isEmpty()) gfx.vanilla(diagnostics, 6, field_22790 - 10, 0xFFFF8080, false);

        Hover hover = hovered();
        if (hover == null) {
            shownFor = null;
            shown = null;
            return;
        }
        if (!hover.key().equals(shownFor)) {
            shownFor = hover.key();
            shown = def.scenes.get(hover.kind()).apply(def);
        }
        int px = field_22789 - 204, py = 30;
        shown.render(gfx, new Ctx(System.nanoTime() / 1e6 - opened, 8f), px, py, 198, 150);
        List<String> lines = Rows.wrap(gfx, hover.note(), 198, 3);
        for (int i = 0; i < lines.size(); i++) gfx.vanilla(lines.get(i), px, py + 154 + i * 10, 0xFFE0E0E0, false);
    }

    /** Scrolls the list so the setting's row shows. */
    public void debugRevealRow(String key) {
        int i = rows.indexOf(def.find(key));
        int y = rowY(i);
        if (y < TOP) scroll -= TOP - y;
        else if (y + ROW > listBottom()) scroll += y + ROW - listBottom();
    }

    /** A point on the setting's row: its label, or the value at {@code fraction} of the slider when 0 or more. */
    public int[] debugPoint(String key, float fraction) {
        debugRevealRow(key);
        int y = rowY(rows.indexOf(def.find(key))) + ROW / 2;
        return new int[] { fraction >= 0 ? VALUE_X + Math.round(fraction * VALUE_W) : 20, y };
    }

    public int[] debugPresetPoint(int index) {
        return new int[] { 6 + index * (PRESET_W + 2) + PRESET_W / 2, 22 };
    }

    public void debugHover(int x, int y) {
        method_16014(x, y);
    }

    /** The kind of the preview scene shown, or null. */
    public String debugPreviewKind() {
        Hover hover = hovered();
        return hover == null ? null : hover.kind();
    }
}

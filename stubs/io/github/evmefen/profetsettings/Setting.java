// Replacement for the maker's profetsettings library (not served here), written from its callers:
// one setting, read and written through the mod's getter and setter.
package io.github.evmefen.profetsettings;

import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public final class Setting {
    public enum Kind { BOOL, RANGE, CHOICE }

    public final String key, label, desc;
    public final Kind kind;
    public final int min, max, def;
    public final String[] names;
    private final IntSupplier get;
    private final IntConsumer set;
    /** The preview scene kind shown while the row is hovered, or null. */
    public String preview;
    private IntFunction<String> format = String::valueOf;

    private Setting(String key, String label, String desc, Kind kind, int min, int max, String[] names,
                    IntSupplier get, IntConsumer set, int def) {
        this.key = key;
        this.label = label;
        this.desc = desc;
        this.kind = kind;
        this.min = min;
        this.max = max;
        this.names = names;
        this.get = get;
        this.set = set;
        this.def = def;
    }

    public static Setting bool(String key, String label, String desc, Supplier<Boolean> get, Consumer<Boolean> set, boolean def) {
        return new Setting(key, label, desc, Kind.BOOL, 0, 1, null, () -> get.get() ? 1 : 0, v -> set.accept(v != 0), def ? 1 : 0);
    }

    public static Setting range(String key, String label, String desc, int min, int max, IntSupplier get, IntConsumer set, int def) {
        return new Setting(key, label, desc, Kind.RANGE, min, max, null, get, set, def);
    }

    public static Setting choice(String key, String label, String desc, String[] names, IntSupplier get, IntConsumer set, int def) {
        return new Setting(key, label, desc, Kind.CHOICE, 0, names.length - 1, names, get, set, def);
    }

    public Setting preview(String kind) {
        this.preview = kind;
        return this;
    }

    public Setting format(IntFunction<String> format) {
        this.format = format;
        return this;
    }

    public boolean getBool() {
        return get.getAsInt() != 0;
    }

    public int getInt() {
        return get.getAsInt();
    }

    /** Sets a value: a Boolean for a bool, an Integer otherwise; kept within the range. */
    public void set(Object value) {
        int v = value instanceof Boolean b ? (b ? 1 : 0) : (Integer) value;
        set.accept(Math.max(min, Math.min(max, v)));
    }

    /** The default as a preset holds it: a Boolean for a bool, an Integer otherwise. */
    public Object defaultValue() {
        return kind == Kind.BOOL ? (Object) (def != 0) : (Object) def;
    }

    /** The current value as the screen shows it. */
    public String text() {
        return switch (kind) {
            case BOOL -> getBool() ? "ON" : "OFF";
            case CHOICE -> names[getInt()];
            case RANGE -> format.apply(getInt());
        };
    }
}

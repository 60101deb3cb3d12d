// Replacement for the maker's profetsettings library (not served here), written from its callers:
// a mod's settings definition: groups of settings, preview scenes, presets and a diagnostics line.
package io.github.evmefen.profetsettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ModDef {
    public record Group(String title, List<Setting> settings) {}

    /** A named set of values; settings it does not list take their defaults. */
    public record Preset(String name, Map<String, Object> values) {}

    /** The scene kind and note a preset card shows. */
    public record PresetCard(String kind, String note) {}

    public final String id, name, shortName, version, tagline, icon;
    public String issues;
    public Supplier<String> diagnostics = () -> "";
    /** Runs after every change. */
    public Runnable onChange = () -> {};
    /** Captures the settings; the action it returns puts them back. */
    public Supplier<Runnable> snapshot;
    public final Map<String, Function<ModDef, Preview>> scenes = new HashMap<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Preset> presets = new ArrayList<>();
    public final Map<String, PresetCard> presetCards = new HashMap<>();

    public ModDef(String id, String name, String shortName, String version, String tagline, String icon) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.version = version;
        this.tagline = tagline;
        this.icon = icon;
    }

    public ModDef issues(String repository) {
        this.issues = repository;
        return this;
    }

    public ModDef diagnostics(Supplier<String> line) {
        this.diagnostics = line;
        return this;
    }

    public ModDef scene(String kind, Function<ModDef, Preview> factory) {
        scenes.put(kind, factory);
        return this;
    }

    public ModDef group(String title, Setting... settings) {
        groups.add(new Group(title, List.of(settings)));
        return this;
    }

    /** A preset from key, value pairs. */
    public ModDef preset(String name, Object... keyValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) values.put((String) keyValues[i], keyValues[i + 1]);
        presets.add(new Preset(name, values));
        return this;
    }

    public ModDef presetPreview(String presetName, String kind, String note) {
        presetCards.put(presetName, new PresetCard(kind, note));
        return this;
    }

    public List<Setting> all() {
        List<Setting> out = new ArrayList<>();
        groups.forEach(g -> out.addAll(g.settings()));
        return out;
    }

    public Object presetValue(Preset p, Setting s) {
        return p.values().getOrDefault(s.key, s.defaultValue());
    }

    public Setting find(String key) {
        return all().stream().filter(s -> s.key.equals(key)).findFirst().orElse(null);
    }

    /** Sets every setting to the preset's value, then runs onChange. */
    public void apply(Preset p) {
        all().forEach(s -> s.set(presetValue(p, s)));
        onChange.run();
    }
}

package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.profetsettings.Preview;
import io.github.evmefen.profetsettings.Setting;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Preset cards step through each feature the preset would touch, sliding between them. */
public final class PresetPreview extends Preview {
    /** When non-negative, shows this step's card without advancing. */
    public static int debugStep = -1;
    private final ModDef mod;
    private final Map<String, Object> values;
    private final String[] kinds;
    private final ChestStage[] cache;
    private final boolean allOff;

    private ChestStage cur, nxt;
    private int idx;
    private double moveAt = -1;

    PresetPreview(ModDef mod, ModDef.Preset p, String... kinds) {
        this.mod = mod;
        this.kinds = kinds;
        cache = new ChestStage[kinds.length];
        values = new HashMap<>();
        // Each setting's value under this preset, by key. Every card built reads these.
        for (Setting s : mod.all()) values.put(s.key, mod.presetValue(p, s));
        // True when the preset turns every feature off.
        allOff = Boolean.FALSE.equals(values.get("sortEnabled"))
            && Boolean.FALSE.equals(values.get("refillEnabled"))
            && Boolean.FALSE.equals(values.get("randomEnabled"))
            && Integer.valueOf(2).equals(values.get("protect"));
    }

    /** Builds the card for step i, pinned to the preset's values. */
    private ChestStage make(int i) {
        // Any other kind, including an unknown one, falls through to the plain sort card.
        Function<ModDef, ChestStage> f = switch (kinds[i]) {
            case "refill" -> RefillPreview::new;
            case "random" -> RandomPreview::new;
            case "protect" -> ProtectPreview::new;
            case "screenpop" -> ScreenPopPreview::new;
            case "sorthotbar" -> d -> new SortPreview(d, true);
            default -> d -> new SortPreview(d, false);
        };
        // Every card gets the all-off notice when the preset turns all features off. Protect value
        // 2 is the mode ProtectPreview plays unguarded.
        return f.apply(mod).pin(values, allOff ? ChestStage.t("preview.off.all") : null);
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        if (debugStep >= 0 || debugTime >= 0) {
            // Debug: one fixed card per step, cached.
            int i = Math.max(0, Math.min(kinds.length - 1, debugStep));
            // With only debugTime set, debugStep is -1 and the clamp picks step 0.
            if (cache[i] == null) cache[i] = make(i);
            cache[i].render(g, c, x, y, w, h);
            return;
        }
        if (cur == null) cur = make(idx);
        if (nxt == null) {
            cur.render(g, c, x, y, w, h);
            // The switch starts 300 ms before the card's period ends, the same 300 ms each card
            // spends on its own closing slide.
            if (cur.lastPeriod > 0 && cur.lastTime >= cur.lastPeriod - ChestStage.SLIDE) {
                moveAt = c.now;
                // Wraps back to step 0. A fresh card is built every time, even when the step
                // repeats.
                idx = (idx + 1) % kinds.length;
                nxt = make(idx);
            }
            return;
        }
        // Slide to the next card; the outgoing one stops its clock.
        cur.hold = true;
        // p runs from 0 to 1 over 300 ms, and the incoming card becomes current at 1.
        float p = (float) ((c.now - moveAt) / ChestStage.SLIDE);
        ChestStage.sliding(g, w, p, () -> cur.render(g, c, x, y, w, h), () -> nxt.render(g, c, x, y, w, h));
        if (p >= 1) {
            cur = nxt;
            nxt = null;
        }
    }
}

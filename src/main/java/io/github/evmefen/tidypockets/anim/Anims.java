/*
 * Plays the pop of the slots a sort moved. sorted records a start time and a delay per moved slot.
 * Then, each frame, beforeSlot and afterSlot bracket the drawing of one slot: beforeSlot scales
 * the item and afterSlot draws the puff. They must come in pairs for the same slot, because pushed
 * carries to afterSlot whether a matrix was pushed.
 */
package io.github.evmefen.tidypockets.anim;

import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_332;

/** The pop of slots a sort moved, drawn in the container screen as SortPreview shows it. */
public final class Anims {
    /**
     * Weak keys let slots of a discarded menu drop out without a clear.
     */
    private static final Map<class_1735, Double> DELAYS = new WeakHashMap<>();
    private static double start;
    private static boolean pushed;

    private Anims() {}

    /** Starts the pop of the moved slots, in a wave by their column and row in the region. */
    public static void sorted(List<class_1735> slots, boolean[] moved) {
        // Cleared before the early return, so a sort with animations off also stops a pop still
        // running.
        DELAYS.clear();
        if (!TidyConfig.get().animSort || !Ease.enabled()) return;
        start = Ease.now();
        for (int i = 0; i < moved.length; i++)
            if (moved[i]) DELAYS.put(slots.get(i), SortPop.delay(i % 9, i / 9));
    }

    private static double ms() {
        // Elapsed time counts faster with speed: at animSpeed 2, 100 real ms read as 200.
        return (Ease.now() - start) * TidyConfig.get().animSpeed;
    }

    /** Before a slot draws: scales its item about its centre while it pops. */
    public static void beforeSlot(class_332 g, class_1735 slot) {
        Double delay = DELAYS.get(slot);
        pushed = delay != null && ms() < delay + SlotAnims.POP;
        if (!pushed) return;
        float s = (float) SlotAnims.popScale(ms(), delay);
        int cx = slot.field_7873 + 8, cy = slot.field_7872 + 8;
        g.method_51448().pushMatrix().translate(cx, cy).scale(s, s).translate(-cx, -cy);
    }

    /** After a slot draws: restores the pose and draws the puff over it. */
    public static void afterSlot(class_332 g, class_1735 slot) {
        if (pushed) g.method_51448().popMatrix();
        pushed = false;
        Double delay = DELAYS.get(slot);
        int frame = delay == null ? -1 : SlotAnims.puffFrame(ms(), delay);
        if (frame >= 0)
            g.method_52706(class_10799.field_56883, SlotAnims.puffSprite(frame), slot.field_7873, slot.field_7872, 16, 16);
    }
}

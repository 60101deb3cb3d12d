/*
 * Turns wheel input on class_7528 into a stored target, then eases the position toward it in
 * tidypockets$step, which runs each render through SmoothScroller. The two methods share the
 * pending target (NaN while idle), the last value read back from method_44387, and a timestamp
 * from Ease.now(). Step does nothing until a wheel event sets a target.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.Ease;
import io.github.evmefen.tidypockets.anim.SmoothScroller;
import io.github.evmefen.tidypockets.config.Conflicts;
import io.github.evmefen.tidypockets.config.TidyConfig;

import net.minecraft.class_7528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Eases the wheel step of scroll areas. The wheel only ever sets a target;
 * the per-frame step then homes the area onto it. When something else moves
 * the area, the gap between the position we set and what we now read is
 * large, and the easing drops its target.
 */
@Mixin(class_7528.class)
public abstract class AbstractScrollAreaMixin implements SmoothScroller {

    @Shadow public abstract double method_44387();

    @Shadow protected abstract double method_44393();
    @Shadow public abstract void method_44382(double scrollAmount);

    @Shadow public abstract int method_44390();

    /**
     * NaN means no glide is pending; a glide ends by resetting this to NaN, either on arrival or
     * when the area was moved elsewhere.
     */
    @Unique private double tidypockets$target = Double.NaN;

    @Unique private double tidypockets$set = Double.NaN;

    @Unique private double tidypockets$time;

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void tidypockets$scroll(
        final double x, final double y, final double sx, final double sy,
        final CallbackInfoReturnable<Boolean> cir
    ) {
        if (
            !TidyConfig.get().smoothScroll || Conflicts.scroll || !Ease.enabled()
                || !((class_7528) (Object) this).field_22764
        ) return;
        // Wheel ticks stack on a pending target. With a target of 40, sy of 1 and method_44393()
        // of 10, the new target is 30; sy of -3 gives 70, cut down to method_44390() if that is
        // lower.
        final double base = Double.isNaN(tidypockets$target) ? method_44387() : tidypockets$target;
        tidypockets$target = Math.clamp(
            base - sy * method_44393(),
            0, method_44390()
        );
        tidypockets$set = method_44387();
        tidypockets$time = Ease.now();
        // Setting a return value cancels the original handler and reports the event as handled.
        cir.setReturnValue(true);
    }

    @Override
    public void tidypockets$step() {
        if (Double.isNaN(tidypockets$target)) return;
        final double cur = method_44387();
        if (Math.abs(cur - tidypockets$set) > 0.5) {
            tidypockets$target = Double.NaN;
            return;
        }
        final double now = Ease.now(), dt = now - tidypockets$time;
        tidypockets$time = now;
        double next = Ease.approach(cur, tidypockets$target, dt, TidyConfig.get().animSpeed);
        // Within 0.3 of the target the glide snaps onto it and ends, instead of creeping closer
        // each frame.
        if (Math.abs(tidypockets$target - next) < 0.3) {
            next = tidypockets$target;
            tidypockets$target = Double.NaN;
        }
        method_44382(next);
        // Storing the value read back, not next, keeps any adjustment method_44382 makes from
        // counting as outside movement on the next step.
        tidypockets$set = method_44387();
    }
}

package io.github.evmefen.tidypockets.selftest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

/**
 * In-game test driver. A test is a list of Steps, each polled until it
 * reports that it is done.
 */
final class Script {
    /** One unit of test progress; true = done. */
    interface Step { boolean tick(class_310 mc); }

    final List<Step> steps = new ArrayList<>();

    /**
     * Each builder appends one step and returns this. Steps run in the order they were added.
     */
    Script run(Consumer<class_310> action) {
        steps.add(mc -> { action.accept(mc); return true; });
        return this;
    }

    /** Run an action on the integrated server thread, waiting for it. */
    Script server(Consumer<MinecraftServer> action) {
        // A one-slot array keeps the future across polls, since a lambda can't reassign a captured
        // local. The action is submitted only on the first poll.
        CompletableFuture<?>[] f = new CompletableFuture[1];
        steps.add(mc -> {
            if (f[0] == null) {
                MinecraftServer s = mc.method_1576();
                f[0] = s.method_20493(() -> action.accept(s));
            }
            if (!f[0].isDone()) return false;
            // join rethrows a failure from the server action, so the step fails instead of
            // passing.
            f[0].join();
            return true;
        });
        return this;
    }

    Script waitTicks(int n) {
        int[] left = {n};
        int[] frame = {-1};
        int[] tick = {-1};
        steps.add(mc -> {
            MinecraftServer s = mc.method_1576();
            // t is -1 with no integrated server or while method_1493 is true, so frames alone
            // count. Otherwise a frame counts only if it also sees a new server tick. With n of 0
            // or less, the first counted frame finishes the step.
            int t = s == null || mc.method_1493() ? -1 : s.method_3780();
            if (SelfTest.frames != frame[0] && (t < 0 || t != tick[0])) {
                frame[0] = SelfTest.frames;
                tick[0] = t;
                return --left[0] <= 0;
            }
            return false;
        });
        return this;
    }

    Script until(String what, int timeout, Predicate<class_310> cond) {
        int[] t = {0};
        steps.add(mc -> {
            if (cond.test(mc)) return true;
            // The condition is tested before counting, so it passes on the poll where it turns
            // true. With a timeout of 0, the first false poll throws.
            if (++t[0] > timeout) throw new IllegalStateException("timed out waiting for " + what);
            return false;
        });
        return this;
    }

    /** Evaluate a check and record it; a non-null return is the failure detail. */
    Script check(String name, Function<class_310, String> check) {
        steps.add(mc -> {
            String fail = check.apply(mc);
            // A null result counts as a pass and is recorded as "ok".
            SelfTest.record(name, fail == null, fail == null ? "ok" : fail);
            return true;
        });
        return this;
    }

    Script capture(String name, int frames) {
        steps.add(mc -> {
            SelfTest.startCapture(name, frames);
            return true;
        });
        return this;
    }
}

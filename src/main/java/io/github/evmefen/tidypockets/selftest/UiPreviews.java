/*
 * Builds a scripted self-test of the settings screen: every step is queued on the Script and runs
 * later in the client, so these methods only assemble the sequence. add and atTitle are the entry
 * points. Each preview group sets a config state with with or reset, then calls shot, which uses
 * open to show the settings screen, hover a row and check the preview kind before capturing frames
 * at fixed preview times. Preview.debugTime and PresetPreview.debugStep are shared static switches
 * that force a preview time or step, and they are set back to -1 when a run ends. dense adds
 * optional frame-by-frame captures chosen by a system property.
 */
package io.github.evmefen.tidypockets.selftest;

import io.github.evmefen.profetsettings.Preview;
import io.github.evmefen.profetsettings.ProfetSettingsScreen;
import io.github.evmefen.tidypockets.config.ConfigScreens;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.ui.settings.PresetPreview;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The interface's screens and the previews that explain them: one spotlight shot per setting, plus
 *  an optional dense variant that captures a frame every 1/60 s to judge animations and loops for skips. */
final class UiPreviews {
    private UiPreviews() {}

    /** Checks that item stacks can be made at the title screen, then takes one shot of each preview. */
    static void atTitle(Script s) {
        // The stack is built inside a queued step, so it is made at the title screen when the
        // script reaches it. Any RuntimeException becomes a "throws" message, so the record fails
        // with the reason instead of stopping the run.
        s.run(mc -> {
            String made;
            try { made = "made " + new ItemStack(Items.APPLE); }
            catch (RuntimeException e) { made = "throws " + e.getMessage(); }
            SelfTest.record("ui: item stacks at the title screen", made.startsWith("made "), made);
        });
        // Each call takes a single frame at one preview time with the suffix -title, so this first
        // one yields the capture ui-pv-sort-title-1800.
        shot(s, "sortEnabled",     "sort",     "-title", 1800);
        shot(s, "safeMode",        "safe",     "-title",  900);
        shot(s, "refillEnabled",   "refill",   "-title",  700);
        shot(s, "protect",         "protect",  "-title",  900);
        shot(s, "randomEnabled",   "random",   "-title",  900);
        shot(s, "wheelMove",       "wheel",    "-title",  900);
        shot(s, "shiftDrag",       "shiftdrag","-title",  900);
        shot(s, "collectDrag",     "collectdrag", "-title", 900);
        shot(s, "containerButtons","tools",    "-title",  900);
        shot(s, "animFly",         "anim",     "-title",  900);
        shot(s, "animScreenPop",   "screenpop","-title",  900);
        shot(s, "smoothScroll",    "scroll",   "-title",  900);
        // back to a plain title screen
        s.run(mc -> {
            // Puts the preview clock back to its idle -1, then closes and reopens the title screen
            // so later steps start from a fresh one. The ten-tick wait lets it settle.
            Preview.debugTime = -1;
            mc.gui.setScreen(null);
            mc.gui.setScreen(new TitleScreen());
        }).waitTicks(10);
    }

    /** Quick-setup previews: a hovered preset shows its own preview, title and plain-words note,
     *  and each of its steps is captured. */
    private static void presetShots(Script s) {
        // Each preset holds its position in the quick-setup list, the name used in the preview
        // kind and in file names, the expected title and note, and a space-separated list of
        // preview times with one per step. Default has four steps and the others have two.
        record Preset(int index, String name, String title, String time, String note) {}
        var list = new Preset[] {
            new Preset(0, "off",     "Off",     "1800 1800", "Turns off Tidy Pockets"),
            new Preset(1, "light",   "Light",   "3000 1000", "Quiet, simpler: no random palette or mouse shortcuts"),
            new Preset(2, "default", "Default", "1800 1800 3000 1000", "The recommended setup"),
            new Preset(3, "full",    "Full",    "1800 1800 1000 1000", "Everything on, hotbar sorted too"),
        };
        for (var p : list) {
            // one capture per step, each at its own preview time
            var times = p.time().split(" ");
            // Starts from default config, opens the settings screen and forces the first step's
            // time before any hovering, so the preview checked below is step 0.
            s.run(mc -> {
                    reset();
                    mc.gui.setScreen(ConfigScreens.create(null));
                    Preview.debugTime = Integer.parseInt(times[0]);
                    PresetPreview.debugStep = 0;
                })
             .waitTicks(20)
             .run(mc -> hub(mc).debugScroll(0))
             .waitTicks(6)
             .run(mc -> { int[] pt = hub(mc).debugPresetPoint(p.index());
                          hub(mc).debugHover(pt[0], pt[1]); })
             .waitTicks(12)
             .check("ui: Quick setup " + p.title() + " shows its own preview",
                    mc -> ("preset." + p.name()).equals(hub(mc).debugPreviewKind()) ? null
                          : "preview " + hub(mc).debugPreviewKind())
             .check("ui: Quick setup " + p.title() + " titles its preview",
                    mc -> p.title().equals(hub(mc).debugPreviewTitle()) ? null
                          : "title " + hub(mc).debugPreviewTitle())
             .check("ui: Quick setup " + p.title() + " has its own plain-words note, no numbers",
                    mc -> {
                        // Passes only when the note equals the expected text and contains no digit
                        // character. As with every check, a null return is a pass and a string is
                        // the failure message.
                        String n = hub(mc).debugPreviewNote();
                        return p.note().equals(n) && n.chars().noneMatch(Character::isDigit) ? null
                               : "note '" + n + "'";
                    });
            for (int k = 0; k < times.length; k++) {
                // Copies of k and its parsed time are needed because the queued lambda must
                // capture effectively final values. For Default, step 2 forces time 3000 and
                // captures ui-pv-preset-default-2.
                int step = k, t = Integer.parseInt(times[k]);
                s.run(mc -> {
                        PresetPreview.debugStep = step;
                        Preview.debugTime = t;
                    })
                 .waitTicks(3)
                 .capture("ui-pv-preset-" + p.name() + "-" + step, 1)
                 .waitTicks(3);
            }
        }
        // hovering a preset again restarts its rotation; staying on it does not
        double[] mount = new double[] {0};
        // Hovers Light, then Full, then Light again. mount[0] carries the last seen scene mount
        // value from one check to the next, and it is held in an array so the lambdas can update
        // it.
        for (int i : new int[] { 1, 3, 1 }) {
            int index = i;
            // Moving the pointer to -1,-1 leaves the preset before it is hovered again, which is
            // what should start a new rotation.
            s.run(mc -> hub(mc).debugHover(-1, -1))
             .waitTicks(4)
             .run(mc -> { int[] pt = hub(mc).debugPresetPoint(index);
                          hub(mc).debugHover(pt[0], pt[1]); })
             .waitTicks(8)
             .check("ui: hovering " + list[i].title() + " again starts its rotation over", mc -> {
                 // Passes only if the mount value rose above the last recorded one, meaning a new
                 // scene was made. The value is then stored so the next check can require it to
                 // stay unchanged eight ticks later.
                 double m = hub(mc).debugSceneMount();
                 boolean fresh = m > mount[0];
                 mount[0] = m;
                 return fresh ? null : "scene was not recreated";
             })
             .waitTicks(8)
             .check("ui: " + list[i].title() + "'s rotation keeps running while hovered", mc ->
                     hub(mc).debugSceneMount() == mount[0] ? null : "scene recreated");
        }
        // Sets both debug switches back to -1 so later previews run without a forced step or time.
        s.run(mc -> {
            PresetPreview.debugStep = -1;
            Preview.debugTime = -1;
        });
    }

    /** Takes every preview's shots, then the dense variants, and restores the config found at the start. */
    static void add(Script s) {
        // A one-element array holds the snapshot because it is filled inside a queued step, when
        // the script runs, not when add is called.
        var opening = new TidyConfig[] { null };
        // The snapshot is taken before resetting to defaults, so every group below starts from
        // defaults and the config found at the start comes back at the end.
        s.run(mc -> { opening[0] = TidyConfig.snapshot(); reset(); });

        // -- sorting ---------------------------------------------------------
        sortShots(s);

        // -- safe mode ----------------------------------------------------------
        safeShots(s);

        // -- hotbar refill ----------------------------------------------------
        refillShots(s);

        // -- item protection -----------------------------------------------------
        protectShots(s);

        // -- random spread ---------------------------------------------------
        randomShots(s);

        // -- inventory control with the mouse ----------------------------------
        mouseShots(s);

        // -- container buttons and search ---------------------------------
        toolShots(s);

        // -- animation style -----------------------------------------------------------------------------------
        animShots(s);

        // -- screen transition animation ---------------------------------
        screenShots(s);

        // -- quick setups -------------------------------------------------------------------------
        presetShots(s);

        // -- dense variants for skip-hunting (only with -Dtidypockets.selftest.pvdense set) --
        s.run(mc -> reset());
        // Each dense call reads the system property while the script is being built and adds
        // nothing when its kind is not selected. The with and reset steps around the dense calls
        // are queued either way.
        dense(s,"sortEnabled",         "sort", 2200);
        dense(s,"sortHotbar",          "sorthotbar", 2200);
        // Safe mode is switched on only for its own dense run and reset right after, so the
        // following runs use defaults.
        with(s, c -> { c.safeMode = true; });
        dense(s,"safeMode",            "safe", 2350);
        s.run(mc -> reset());
        dense(s,"refillEnabled",       "refill", 4050);
        dense(s,"protect",             "protect", 3575);
        dense(s,"randomEnabled",       "random", 5540);
        dense(s,"wheelMove",           "wheel", 4100);
        dense(s,"shiftDrag",           "shiftdrag", 3300);
        dense(s,"collectDrag",         "collectdrag", 3500);
        dense(s,"containerButtons",    "tools", 5500);
        dense(s,"animFly",             "anim", 5450);
        // In the same way, animAllScreens is on only for the screen-pop dense run.
        with(s, c -> { c.animAllScreens = true; });
        dense(s,"animScreenPop",       "screenpop", 3950);
        s.run(mc -> reset());
        dense(s,"smoothScroll",        "scroll", 3700);

        // Brings back the snapshot taken at the start of add and leaves no screen open.
        s.run(mc -> {
                    TidyConfig.restore(opening[0]);
                    Preview.debugTime = -1;
                    mc.gui.setScreen(null);
                });
    }

    // ---- shared plumbing -----------------------------------------------------

    private static void with(Script s, Consumer<TidyConfig> change) {
        // Resets to defaults before applying the change, so variants never pile up. Each differs
        // from defaults only in what its lambda sets, which is why safeShots sets safeMode again
        // alongside the clicks-per-tick value.
        s.run(mc -> { reset(); change.accept(TidyConfig.get()); });
    }

    private static void sortShots(Script s) {
        // The base sort run takes nine frames, each named by its time, for example ui-pv-sort-830.
        shot(s, "sortEnabled",  "sort", "",        100, 500, 800, 830, 880, 940, 1500, 2050, 2150);
        with(s, c -> { c.sortOrder = TidyConfig.SortOrder.NAME; });
        shot(s, "sortOrder",    "sort", "-name",   1800);
        with(s, c -> { c.sortOrder = TidyConfig.SortOrder.ID; });
        shot(s, "sortOrder",    "sort", "-id",     1800);
        with(s, c -> { c.animSort = false; });
        shot(s, "animSort",     "sort", "-noanim", 780, 830, 1800);
        // speed extremes in the preview
        with(s, c -> { c.animSpeed = 0; });
        shot(s, "sortEnabled",  "sort", "-speed0", 830);
        with(s, c -> { c.animSpeed = 3; });
        shot(s, "sortEnabled",  "sort", "-speed3", 815, 845);
        with(s, c -> { c.animSpeed = 0.5; });
        shot(s, "sortEnabled",  "sort", "-slow",   900, 1050);
        with(s, c -> { c.sortEnabled = false; });
        shot(s, "sortEnabled",  "sort", "-off",    830, 1800);

        // sort your hotbar too
        s.run(mc -> reset());
        // Hotbar sorting is first shot on plain defaults, labelled -off, and then with sortHotbar
        // set. Both runs use the same three times so the frames pair up.
        shot(s, "sortHotbar",   "sorthotbar", "-off", 500, 880, 1800);
        with(s, c -> { c.sortHotbar = true; });
        shot(s, "sortHotbar",   "sorthotbar", "",     500, 880, 1800);
    }

    private static void safeShots(Script s) {
        with(s, c -> { c.safeMode = true; });
        shot(s, "safeMode",              "safe", "",    400, 720, 800, 860, 940, 1500, 2200);
        with(s, c -> { c.safeMode = true; c.safeModeClicksPerTick = 1; });
        shot(s, "safeModeClicksPerTick", "safe", "-one", 800, 1200, 1700, 2300, 3000, 3650);
        // extremes
        with(s, c -> { c.safeMode = true; c.safeModeClicksPerTick = 64; });
        shot(s, "safeModeClicksPerTick", "safe", "-all", 760, 1000);
        s.run(mc -> reset());
        // The -off frames use plain defaults, with no change applied after the reset.
        shot(s, "safeMode",              "safe", "-off", 720, 780, 1000, 1800);
        with(s, c -> { c.safeMode = true; c.sortEnabled = false; });
        shot(s, "safeMode",              "safe", "-nosort", 860);
    }

    private static void refillShots(Script s) {
        s.run(mc -> reset());
        shot(s, "refillEnabled",  "refill", "",       100, 620, 680, 720, 1200, 1620, 1700, 2100, 2500, 2760, 2830, 3300, 3900);
        with(s, c -> { c.refillExactMatch = false; });
        shot(s, "refillExactMatch", "refill", "-loose", 1620, 1700, 2100);
        with(s, c -> { c.refillEnabled = false; });
        shot(s, "refillEnabled",    "refill", "-off",   700, 1700, 2830);
        with(s, c -> { c.refillOffhand = false; });
        shot(s, "refillOffhand",    "refill", "-nooff", 2830, 3300);
        with(s, c -> { c.animHotbar = false; });
        shot(s, "refillEnabled",    "refill", "-noanim", 660);
    }

    private static void protectShots(Script s) {
        s.run(mc -> reset());
        shot(s, "protect",       "protect", "",           100, 700, 1200, 1720, 1780, 1820, 1900, 2400, 3350);
        with(s, c -> { c.protect = TidyConfig.Protect.OFF; });
        shot(s, "protect",       "protect", "-off",       1200, 1720, 1800, 1900, 2600);
        with(s, c -> { c.protect = TidyConfig.Protect.ENCHANTED; });
        shot(s, "protect",       "protect", "-enchanted", 1000, 1820, 3350, 4500, 5350, 5450, 5900);
        with(s, c -> { c.protectMargin = 20; });
        shot(s, "protectMargin", "protect", "-margin",    400, 1820, 2400);
        with(s, c -> { c.protectWarn = false; });
        shot(s, "protectWarn",   "protect", "-silent",    1820, 2400);
    }

    private static void randomShots(Script s) {
        s.run(mc -> reset());
        // The times array is passed as the varargs list of shot. Its first entry, 100, is also the
        // time the screen opens at.
        var at = new int[] { 100, 520, 545, 900, 1800, 3000, 4200, 5000, 5400 };
        shot(s, "randomEnabled", "random", "", at);
        with(s, c -> { c.randomSpread = false; });
        shot(s, "randomSpread",  "random", "-pure", 1800, 5000);
        with(s, c -> { c.randomEnabled = false; });
        shot(s, "randomEnabled", "random", "-off",  1800, 5000);
        with(s, c -> { c.animHotbar = false; });
        shot(s, "randomEnabled", "random", "-noanim", 920);
    }

    private static void mouseShots(Script s) {
        s.run(mc -> reset());
        shot(s, "wheelMove",     "wheel",     "",        100, 720, 760, 900, 1750, 2100, 2420, 2460, 3500, 3900);
        with(s, c -> { c.wheelInvert = true; });
        shot(s, "wheelInvert",   "wheel",     "-invert", 760, 2460);
        with(s, c -> { c.wheelMove = false; });
        shot(s, "wheelMove",     "wheel",     "-off",    760, 2460);
        with(s, c -> { c.animSpeed = 0.3; });
        shot(s, "wheelMove",     "wheel",     "-slow",   800, 1100, 2500);
        s.run(mc -> reset());
        shot(s, "shiftDrag",     "shiftdrag", "",        100, 780, 820, 860, 1200, 1400, 1700, 2200, 2700, 3150);
        with(s, c -> { c.shiftDrag = false; });
        shot(s, "shiftDrag",     "shiftdrag", "-off",    820, 1700, 2700);
        with(s, c -> { c.animFly = false; });
        shot(s, "shiftDrag",     "shiftdrag", "-nofly",  1400);
        s.run(mc -> reset());
        shot(s, "collectDrag",   "collectdrag","",        100, 780, 1000, 1150, 1450, 1800, 2200, 2500, 2900, 3350);
        with(s, c -> { c.collectDrag = false; });
        shot(s, "collectDrag",   "collectdrag","-off",    1000, 1150, 1450, 1800, 2200, 2400, 2900, 3350);
    }

    private static void toolShots(Script s) {
        s.run(mc -> reset());
        var at = new int[] { 100, 500, 800, 1000, 1500, 2200, 2760, 2870, 2900, 3100, 3570, 3600, 3900, 4270, 4310, 4700, 5350 };
        shot(s, "containerButtons", "tools", "",         at);
        with(s, c -> { c.containerButtons = false; });
        shot(s, "containerButtons", "tools", "-nobuttons", 1500, 2900, 4310);
        with(s, c -> { c.search = false; });
        shot(s, "search",           "tools", "-nosearch", 600, 1500, 4700);
        // Both switches are set in one change, because with resets the config between calls.
        with(s, c -> { c.search = false; c.containerButtons = false; });
        shot(s, "search",           "tools", "-off",      1500, 2900);
    }

    private static void animShots(Script s) {
        s.run(mc -> reset());
        var at = new int[] { 100, 560, 590, 640, 1010, 1460, 1700, 2200, 2520, 2760, 2960, 3250, 3620, 3650, 4000, 4700, 5300 };
        shot(s, "animFly",      "anim", "",        at);
        with(s, c -> { c.animSpeed = 0.3; });
        shot(s, "animSpeed",    "anim", "-slow",   650, 1100, 2600, 3660);
        with(s, c -> { c.animSpeed = 0; });
        shot(s, "animSpeed",    "anim", "-speed0", 560);
        with(s, c -> { c.animFly = false; });
        shot(s, "animFly",      "anim", "-nofly",  560);
        with(s, c -> { c.animCountBump = false; });
        shot(s, "animCountBump","anim", "-nobump", 2520);
        with(s, c -> { c.animHotbar = false; });
        shot(s, "animHotbar",   "anim", "-noglide", 3620);
    }

    private static void screenShots(Script s) {
        s.run(mc -> reset());
        shot(s, "animScreenPop", "screenpop", "",          100, 260, 280, 310, 450, 1200, 1950, 2110, 3000, 3850);
        with(s, c -> { c.animAllScreens = true; });
        shot(s, "animAllScreens","screenpop", "-all",      2110, 2140, 2180, 3000);
        with(s, c -> { c.animScreenPop = false; });
        shot(s, "animScreenPop", "screenpop", "-off",      260, 280, 1200);
        with(s, c -> { c.animSpeed = 0.3; });
        shot(s, "animScreenPop", "screenpop", "-slow",     300, 400);

        // smooth scrolling
        s.run(mc -> reset());
        shot(s, "smoothScroll",  "scroll",    "",       100, 520, 560, 600, 700, 900, 1100, 1600, 2320, 2400, 2900, 3400);
        with(s, c -> { c.smoothScroll = false; });
        shot(s, "smoothScroll",  "scroll",    "-off",   520, 560, 700, 900, 1100);
    }

    /**
     * Restores a freshly constructed TidyConfig, that is, the defaults.
     */
    private static void reset() { TidyConfig.restore(new TidyConfig()); }

    private static ProfetSettingsScreen hub(Minecraft mc) {
        // Casting through Object lets this compile whatever static type screen() returns. It
        // expects the settings screen opened by open or presetShots to be current, and any other
        // screen throws ClassCastException here.
        return (ProfetSettingsScreen) (Object) mc.gui.screen();
    }

    /** Opens the settings, freezes the preview at {@code first}, hovers the row of {@code key} and
     *  checks that the expected preview is shown. */
    private static void open(Script s, String key, String kind, String suffix, int first) {
        // The settings screen is created and the preview held at the first shot time before
        // hovering, so the checked preview already shows that time.
        s.run(mc -> {
                    mc.gui.setScreen(ConfigScreens.create(null));
                    Preview.debugTime = first;
                })
         .waitTicks(20)
         .run(mc -> hub(mc).debugRevealRow(key))
         .waitTicks(4)
         .run(mc -> { boolean slider = key.equals("safeModeClicksPerTick")
                                    || key.equals("protectMargin")
                                    || key.equals("animSpeed");
                      // Only the three slider rows are pointed at with the 0.5f position passed to
                      // debugPoint. Every other row passes -1f.
                      int[] p = hub(mc).debugPoint(key, slider ? 0.5f : -1f);
                      hub(mc).debugHover(p[0], p[1]); })
         .waitTicks(12)
         .check("ui: " + key + " shows the " + kind + " preview" + suffix,
                mc -> kind.equals(hub(mc).debugPreviewKind()) ? null
                      : "preview " + hub(mc).debugPreviewKind());
    }

    private static void shot(Script s, String key, String kind, String suffix, int... times) {
        // times must hold at least one value because its first entry is the time the screen opens
        // at. That first time is captured again by the loop.
        open(s, key, kind, suffix, times[0]);
        for (int t : times) {
            // Three ticks before and after each capture let the forced time show and the capture
            // finish. Files are named from kind, suffix and time, such as
            // ui-pv-protect-margin-400.
            s.run(mc -> Preview.debugTime = t)
             .waitTicks(3)
             .capture("ui-pv-" + kind + suffix + "-" + t, 1)
             .waitTicks(3);
        }
    }

    /** Dense variant: one frame every 1/60 s over one preview period, each waited on until it is
     *  written. Off by default; enabled with {@code -Dtidypockets.selftest.pvdense=true} or a
     *  comma-separated list of preview kinds. */
    private static void dense(Script s, String key, String kind, int period) {
        // With the default "false" nothing is added. "true" selects every kind, and any other
        // value is split on commas, so "sort,tools" selects just those two.
        String want = System.getProperty("tidypockets.selftest.pvdense", "false");
        if (!want.equals("true") && !List.of(want.split(",")).contains(kind)) return;
        open(s, key, kind, "-dense", 0);
        // The frame count is period*60/1000 using integer division. For 2200 that gives 132 frames
        // at t = 0, 16, 33 and so on up to 2183 milliseconds.
        for (int i = 0; i < period * 60 / 1000; i++) {
            int t = i * 1000 / 60;
            s.run(mc -> {
                        Preview.debugTime = t;
                        // The time is padded to four digits, giving names like ui-dense-sort-0016.
                        // until then waits, with 40 as its limit, for SelfTest to report the
                        // capture finished before moving to the next frame.
                        SelfTest.startCapture(String.format("ui-dense-%s-%04d", kind, t), 1);
                    })
             .until("ui: dense frame written", 40,
                    mc -> !SelfTest.capturing());
        }
    }
}

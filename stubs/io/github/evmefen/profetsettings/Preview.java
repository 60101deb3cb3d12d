// Replacement for the maker's profetsettings library (not served here), written from its callers:
// a setting's animated preview scene.
package io.github.evmefen.profetsettings;

public abstract class Preview {
    /** When 0 or more, every scene's clock stands at this time. */
    public static int debugTime = -1;

    private int clockKey;
    private double clockStart = Double.NaN;

    public abstract void render(Gfx g, Ctx c, int x, int y, int w, int h);

    /** The time within a looping period; it restarts when {@code key} (the settings shown) changes. */
    protected float clock(Ctx c, int key, float period) {
        if (debugTime >= 0) return Math.min(debugTime, period);
        if (Double.isNaN(clockStart) || key != clockKey) {
            clockStart = c.now;
            clockKey = key;
        }
        return (float) ((c.now - clockStart) % period);
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}

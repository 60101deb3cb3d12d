// Replacement for the maker's profetsettings library (not served here), written from its callers:
// what a preview scene is given each frame: the clock in ms and the text size.
package io.github.evmefen.profetsettings;

public final class Ctx {
    /** Text size. */
    public static final class Size {
        public final float fs;

        Size(float fs) {
            this.fs = fs;
        }
    }

    public final double now;
    public final Size sz;

    public Ctx(double now, float fs) {
        this.now = now;
        this.sz = new Size(fs);
    }
}

/*
 * Marks a scroll area whose pending smooth scroll advances one step on each tidypockets$step call.
 */
package io.github.evmefen.tidypockets.anim;

/** A scroll area with a pending smooth scroll, stepped once a frame. */
public interface SmoothScroller {
    void tidypockets$step();
}

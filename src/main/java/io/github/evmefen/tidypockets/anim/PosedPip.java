/*
 * Lets a picture-in-picture state be given a replacement pose and hand it back later, or null when
 * none is set.
 */
package io.github.evmefen.tidypockets.anim;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fc;

/** A picture-in-picture state that can carry a substituted pose. */
public interface PosedPip {
    void tidypockets$pose(Matrix3x2fc pose);

    /** The substituted pose, or null. */
    Matrix3x2f tidypockets$posed();
}

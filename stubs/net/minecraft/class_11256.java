// Stand-in for Minecraft's PictureInPictureRenderState: a box drawn by a separate renderer.
package net.minecraft;

import org.joml.Matrix3x2f;

public interface class_11256 {
    int comp_4122();

    int comp_4123();

    int comp_4124();

    int comp_4125();

    class_8030 comp_4128();

    default Matrix3x2f pose() {
        return new Matrix3x2f();
    }

    default class_8030 bounds() {
        // The scissor is ignored here, while Minecraft intersects the box with it.
        return new class_8030(comp_4122(), comp_4123(), comp_4124() - comp_4122(), comp_4125() - comp_4123());
    }
}

// Stand-in for Minecraft's PlayerEntity: position, health, inventory, menus, and the state the
// mod reads (spectator, alive, sneaking, creative). Messages shown to the player are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    private class_243 pos = class_243.field_1353;
    private float health = 20;
    public boolean spectator, sneaking, creative;
    /** Overlay messages, in order. */
    public final List<String> messages = new ArrayList<>();

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5805() {
        return health > 0;
    }

    public boolean method_21823() {
        return sneaking;
    }

    public boolean method_56992() {
        return creative;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.method_67532());
    }

    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public class_243 method_73189() {
        return pos;
    }

    public void method_33574(class_243 pos) {
        this.pos = pos;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public class_243 method_33571() {
        // The eyes stay 1.62 above the feet even when sneaking, while the game lowers them for a
        // sneaking player.
        return pos.method_1031(0, 1.62, 0);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public void method_7346() {
        field_7512 = field_7498;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        // The overlay flag is ignored, so chat and action-bar messages land in one list.
        messages.add(text.getString());
    }

    public double method_55754() {
        // This is fixed here, while the game reads the player's block interaction range attribute.
        return 4.5;
    }

    /** The block's box lies within reach of the eyes. */
    public boolean method_56093(class_2338 pos, double extra) {
        double r = method_55754() + extra;
        return new class_238(pos).method_49271(method_33571()) < r * r;
    }
}

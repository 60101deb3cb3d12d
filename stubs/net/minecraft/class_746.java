// Stand-in for Minecraft's ClientPlayerEntity: closing a menu also tells the server and closes the screen.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client) {
        this.client = client;
    }

    @Override
    public void method_7346() {
        client.method_1562().method_52787(new class_2815(field_7512.field_7763));
        super.method_7346();
        client.method_1507(null);
    }
}

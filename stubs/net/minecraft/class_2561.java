// Stand-in for Minecraft's Text: a translation key with arguments, or a literal.
package net.minecraft;

public final class class_2561 {
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0], false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, new Object[0], true);
    }

    public String getString() {
        return literal ? key : class_1074.method_4662(key, args);
    }

    /**
     * Unlike the game, whose toString shows the text's structure, this returns the resolved
     * string.
     */
    @Override
    public String toString() {
        return getString();
    }
}

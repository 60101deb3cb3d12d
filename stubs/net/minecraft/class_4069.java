// Stand-in for Minecraft's ParentElement: an element with a focused child.
package net.minecraft;

public interface class_4069 extends class_364 {
    class_364 method_25399();

    void method_25395(class_364 focused);
}

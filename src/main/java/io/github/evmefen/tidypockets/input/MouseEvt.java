package io.github.evmefen.tidypockets.input;

/** A mouse click on a screen: where, and which button (GLFW numbering). */
public record MouseEvt(double x, double y, int button) {}

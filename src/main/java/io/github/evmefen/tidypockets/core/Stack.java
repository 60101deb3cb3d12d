package io.github.evmefen.tidypockets.core;

/** Some count of one kind of item. In a {@code Stack[]}, null is an empty slot. */
public record Stack(ItemKey key, int count) {}

/*
 * Holds the mod id, the logger and the running Platform, and runs start-up in a fixed order. The
 * platform is stored first because TidyConfig.load finds its file through platform(), then the
 * settings load, then the conflict flags are set.
 */
package io.github.evmefen.tidypockets;

import io.github.evmefen.tidypockets.config.Conflicts;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.platform.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The start every loader shares: the log, the loader's services, the config and the conflict flags. */
public final class TidyPockets {
    public static final String ID = "tidypockets";
    public static final Logger LOG = LoggerFactory.getLogger("Tidy Pockets");

    /**
     * Null until start runs.
     */
    private static Platform platform;

    private TidyPockets() {}

    /** The running loader's services; set by {@link #start}. */
    public static Platform platform() {
        return platform;
    }

    /** Called once by the loader's entrypoint, before anything else of the mod runs. */
    public static void start(Platform loader) {
        platform = loader;
        TidyConfig.load();
        Conflicts.detect(loader);
    }
}

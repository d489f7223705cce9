// Stand-in for the Fabric loader's implementation: the launcher sets the game folder; the config
// folder is its "config" subfolder.
package net.fabricmc.loader.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import java.nio.file.Path;

public final class FabricLoaderImpl implements FabricLoader {

    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Always CLIENT; Fabric reports the running side.
     */
    @Override
    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }
}

// Stand-in for the Fabric loader's FabricLoader: the game and config folders of this run.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

import java.nio.file.Path;

public interface FabricLoader {

    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getConfigDir();

    EnvType getEnvironmentType();
}

// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the tab list by player UUID.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {

    private final Map<UUID, class_640> playerList = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    public void addPlayer(UUID uuid, int latency) {
        playerList.put(uuid, new class_640(latency));
    }
}

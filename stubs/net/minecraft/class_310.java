// Stand-in for Minecraft's MinecraftClient (class_310): the client's state as the mod reads and
// writes it (options, open screen, window, player, world, resources, textures, sounds); opening
// and closing screens and reloading resources are logged.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_310 {

    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_312 field_1729 = new class_312();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;

    private final class_1041 window = new class_1041(1L, 854, 480);
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_634 networkHandler = new class_634();
    private final class_3268 defaultResourcePack;
    private final class_3283 resourcePackManager;
    private class_6861 resourceManager;

    public class_310(Path runDirectory) {
        instance = this;
        // The game's own assets are the bottom pack, always enabled.
        class_9224 vanillaInfo = new class_9224("vanilla", class_2561.method_43470("Default"), class_5352.field_25348,
                Optional.empty());
        defaultResourcePack = new class_3268(vanillaInfo, runDirectory.resolve("vanilla"));
        resourcePackManager = new class_3283(adder -> adder.accept(class_3288.method_45275(vanillaInfo,
                info -> defaultResourcePack, class_3264.field_14188,
                new class_9225(true, class_3288.class_3289.field_14281, false))));
        resourcePackManager.method_14445();
        resourceManager = new class_6861(resourcePackManager.method_29211());
        field_1687 = new class_638();
        String name = "Player";
        field_1724 = new class_746(field_1687, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        networkHandler.addPlayer(field_1724.method_5667(), 42);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * A null screen simply closes the current one here; the game puts up its title screen when no
     * world is loaded, or the death screen for a dead player.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) {
            old.method_25432();
            System.out.println("[game] screen closed: " + describe(old));
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
            System.out.println("[game] screen opened: " + describe(screen));
        }
    }

    private static String describe(class_437 screen) {
        return screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"";
    }

    /**
     * Tasks sent from the client thread run at once, as the game does when it is not busy.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public class_3268 method_45573() {
        return defaultResourcePack;
    }

    /**
     * This reloads at once and returns a finished future; in the game the future completes later,
     * once the reload has run.
     */
    public CompletableFuture<Void> method_1521() {
        resourcePackManager.method_14445();
        resourceManager = new class_6861(resourcePackManager.method_29211());
        System.out.println("[game] resources reloaded: " + String.join(", ", resourceManager.getPackIds()));
        return CompletableFuture.completedFuture(null);
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public boolean method_1496() {
        return field_1687 != null;
    }

    /**
     * This is always null here, as when the game is not connected to a server.
     */
    public class_642 method_1558() {
        return null;
    }

    public class_634 method_1562() {
        return networkHandler;
    }
}

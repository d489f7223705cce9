package mimeria.mod.util;

import mimeria.mod.ConfigManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

/**
 * Makes the resource packs the mod writes under its config folder (item textures, skins, click
 * sounds) packs of the game, enabled above its own, so the reload that follows loads them. Also
 * hands the game's default pack to VanillaResourcePackHolder for the vanilla-only item previews.
 */
public final class OverlayReloadListener {
    /**
     * Each name is a folder under the config dir and also part of the pack id; profiles are
     * offered and enabled in this order.
     */
    private static final String[] PACK_FOLDERS = { "sword_textures", "skins", "click_sounds" };

    /**
     * Offers one profile per folder; a folder without pack.mcmeta yields none.
     */
    private static final class_3285 PROVIDER = adder -> {
        for (String folder : PACK_FOLDERS) {
            // The id "mimeria/<folder>" must match the one enabled in registerModPacks, or the
            // pack is offered but never turned on.
            class_9224 info = new class_9224("mimeria/" + folder, class_2561.method_43470("Mimeria " + folder),
                class_5352.field_25348, Optional.empty());
            class_3288 profile = class_3288.method_45275(info,
                new class_3259.class_8619(ConfigManager.getMimeriaConfigDir().resolve(folder)),
                class_3264.field_14188, new class_9225(false, class_3288.class_3289.field_14280, false));
            if (profile != null) {
                adder.accept(profile);
            }
        }
    };

    private OverlayReloadListener() {
    }

    public static void registerModPacks() {
        class_310 client = class_310.method_1551();
        // Without a client there is no pack manager: nothing is registered and
        // VanillaResourcePackHolder is left unset.
        if (client == null) {
            return;
        }
        VanillaResourcePackHolder.set(client.method_45573());
        class_3283 manager = client.method_1520();
        // Enabling by id is pointless if the provider could not be added, since no profile with
        // these ids would exist.
        if (!addProvider(manager)) {
            return;
        }
        manager.method_14445();
        for (String folder : PACK_FOLDERS) {
            manager.method_49427("mimeria/" + folder);
        }
    }

    /**
     * The manager keeps its providers in an immutable set and offers no way to add one, so the set
     * is replaced through its runtime (intermediary) field name; every later rescan then keeps the
     * packs.
     */
    private static boolean addProvider(class_3283 manager) {
        try {
            Field field = class_3283.class.getDeclaredField("field_14227");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Set<class_3285> providers = new HashSet<>((Set<class_3285>) field.get(manager));
            // A second call finds PROVIDER already present and leaves the field alone, so the
            // packs are never offered twice.
            if (providers.add(PROVIDER)) {
                field.set(manager, providers);
            }
            // True also when the provider was already there, so repeated calls still enable the
            // packs.
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any reflection failure, such as a renamed field or denied access, ends here as false
            // instead of an exception, and startup goes on without the packs.
            return false;
        }
    }
}

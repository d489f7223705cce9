// Stand-in for Minecraft's Items (class_1802): registers a set of vanilla item ids into the item
// registry; the fields are the items the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1802 {

    private static final List<class_1792> RAW_IDS = new ArrayList<>();

    public static final class_1792 field_8162 = register("air", new class_1792());
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792());
    public static final class_1792 field_22022 = register("netherite_sword", new class_1792());

    static {
        for (String id : new String[] {"wooden_sword", "stone_sword", "iron_sword", "golden_sword",
                "diamond_sword", "wooden_axe", "stone_axe", "iron_axe", "golden_axe", "diamond_axe",
                "netherite_axe", "bow", "crossbow", "trident", "mace", "shield", "stick", "apple",
                "golden_apple", "enchanted_golden_apple", "ender_pearl", "firework_star", "fishing_rod",
                "diamond", "emerald", "dirt", "cobblestone", "oak_planks"}) {
            register(id, new class_1792());
        }
        register("leather_helmet", new class_1738(class_1304.field_6169));
        register("leather_leggings", new class_1738(class_1304.field_6172));
        register("leather_boots", new class_1738(class_1304.field_6166));
    }

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792 item) {
        RAW_IDS.add(item);
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }

    static void bootstrap() {
    }

    /**
     * Raw ids here are positions in this short list, so they differ from the game's, which counts
     * every vanilla item registered before.
     */
    static int rawIdOf(class_1792 item) {
        return RAW_IDS.indexOf(item);
    }
}

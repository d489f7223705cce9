// Stand-in for Minecraft's ResourcePackManager (class_3283): the packs its providers offer and the
// ones enabled, bottom first; enabled packs that request the top go above the others.
package net.minecraft;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_3283 {

    private final Set<class_3285> field_14227;
    private Map<String, class_3288> field_14226 = Map.of();
    private List<class_3288> field_14225 = List.of();

    public class_3283(class_3285... providers) {
        this.field_14227 = ImmutableSet.copyOf(providers);
    }

    public void method_14445() {
        List<String> enabledIds = new ArrayList<>(method_29210());
        Map<String, class_3288> profiles = new LinkedHashMap<>();
        for (class_3285 provider : field_14227) {
            // Here the first provider to offer an id keeps it, in provider order; the game's
            // manager puts profiles in a map sorted by id, where a later one replaces an earlier.
            provider.method_14453(profile -> profiles.putIfAbsent(profile.method_14463(), profile));
        }
        field_14226 = profiles;
        for (class_3288 profile : profiles.values()) {
            if (profile.method_56934().required() && !enabledIds.contains(profile.method_14463())) {
                enabledIds.add(profile.method_14463());
            }
        }
        field_14225 = build(enabledIds);
    }

    public boolean method_49427(String id) {
        List<String> ids = new ArrayList<>(method_29210());
        if (!field_14226.containsKey(id) || ids.contains(id)) {
            return false;
        }
        ids.add(id);
        field_14225 = build(ids);
        return true;
    }

    /**
     * Only top is told apart from bottom, keeping request order within each; the game inserts each
     * pack by its position and honours pinned packs.
     */
    private List<class_3288> build(List<String> ids) {
        List<class_3288> bottom = new ArrayList<>();
        List<class_3288> top = new ArrayList<>();
        for (String id : ids) {
            class_3288 profile = field_14226.get(id);
            if (profile != null) {
                (profile.method_56934().defaultPosition() == class_3288.class_3289.field_14280 ? top : bottom).add(profile);
            }
        }
        bottom.addAll(top);
        return List.copyOf(bottom);
    }

    public Collection<String> method_29210() {
        return field_14225.stream().map(class_3288::method_14463).toList();
    }

    public List<class_3262> method_29211() {
        return field_14225.stream().map(class_3288::method_14458).toList();
    }
}

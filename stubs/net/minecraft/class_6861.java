// Stand-in for Minecraft's LifecycledResourceManagerImpl (class_6861): looks a resource up in the
// loaded packs, the topmost pack first.
package net.minecraft;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;

public class class_6861 implements class_3300 {

    private final List<class_3262> packs;

    class_6861(List<class_3262> packs) {
        this.packs = List.copyOf(packs);
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        // Every pack is asked, topmost first; the game asks only packs declaring the id's
        // namespace.
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_7367<InputStream> supplier = packs.get(i).method_14405(class_3264.field_14188, id);
            if (supplier != null) {
                return Optional.of(new class_3298(packs.get(i), supplier));
            }
        }
        return Optional.empty();
    }

    public List<String> getPackIds() {
        return packs.stream().map(class_3262::method_14409).toList();
    }
}

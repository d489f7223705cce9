/*
 * Wraps another baked model and filters its quads to a single face, leaving its other properties
 * unchanged. For a culled face query, method_4707 returns the wrapped quads only when the
 * requested face is field_11035. For a null face, it keeps the unculled quads whose own face is
 * field_11035, collecting them into one reused list.
 */
package mimeria.mod.util;

import com.google.common.collect.ImmutableList;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes only the quads of the wrapped model that face field_11035 and delegates every other
 * property to it. setItem must be called first, since every method uses wrappedModel.
 */
public class SimpleItemModel implements class_1087 {
    private class_1087 wrappedModel;

    /**
     * Reused by every null-face call, so the returned list is overwritten by the next such call
     * and should not be held.
     */
    private final List<class_777> nullQuadList = new ObjectArrayList<>();

    public void setItem(class_1087 model) {
        this.wrappedModel = model;
    }

    private boolean isSouthFacing(class_2350 direction) {
        return direction == class_2350.field_11035;
    }

    @Override
    public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 face, class_5819 random) {
        // For a culled query, the requested face alone decides whether the whole list passes.
        if (face != null) {
            return isSouthFacing(face) ? wrappedModel.method_4707(state, face, random) : ImmutableList.of();
        }

        // Clearing first drops the quads collected by the previous call.
        this.nullQuadList.clear();
        List<class_777> unculledQuads = wrappedModel.method_4707(state, null, random);
        for (class_777 quad : unculledQuads) {
            if (isSouthFacing(quad.method_3358())) {
                this.nullQuadList.add(quad);
            }
        }
        return this.nullQuadList;
    }

    /**
     * This and the remaining overrides return the wrapped model's values unchanged.
     */
    @Override
    public boolean method_4708() {
        return wrappedModel.method_4708();
    }

    @Override
    public boolean method_4712() {
        return wrappedModel.method_4712();
    }

    @Override
    public boolean method_24304() {
        return wrappedModel.method_24304();
    }

    @Override
    public boolean method_4713() {
        return wrappedModel.method_4713();
    }

    @Override
    public class_1058 method_4711() {
        return wrappedModel.method_4711();
    }

    @Override
    public class_809 method_4709() {
        return wrappedModel.method_4709();
    }

    @Override
    public class_806 method_4710() {
        return wrappedModel.method_4710();
    }
}

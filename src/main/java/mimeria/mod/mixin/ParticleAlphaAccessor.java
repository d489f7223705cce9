/*
 * Exposes a setter for the alpha field of class_703 instances cast to this interface.
 */
package mimeria.mod.mixin;

import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_703.class)
public interface ParticleAlphaAccessor {
    @Accessor("alpha")
    void mimeria$setAlpha(float alpha);
}

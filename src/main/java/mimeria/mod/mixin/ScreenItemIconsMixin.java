package mimeria.mod.mixin;

import mimeria.mod.gui.ItemIconHelper;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the item icons registered by ModernUI views over the screen that shows them; ModernUI
 * cannot draw Minecraft item stacks itself.
 */
@Mixin(class_437.class)
public abstract class ScreenItemIconsMixin {

    // TAIL, so the icons land on top of everything the screen has drawn.
    @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;IIF)V", at = @At("TAIL"), require = 0)
    private void mimeria$drawItemIcons(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cheap check first: almost every frame of every screen has no icons registered.
        if (ItemIconHelper.hasItemsToDraw()) {
            // The cast through Object is needed because the mixin class is not a class_437 at
            // compile time; at run time this is the screen being drawn.
            ItemIconHelper.drawAll(context, (class_437) (Object) this);
        }
    }
}

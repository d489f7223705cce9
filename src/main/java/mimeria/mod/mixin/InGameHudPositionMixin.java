package mimeria.mod.mixin;

import mimeria.mod.gui.PositionModeScreen;
import mimeria.mod.util.HudDragBounds;
import mimeria.mod.util.PositionManager;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudPositionMixin {

	@Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("TAIL"), require = 0)
	private void renderPositionModeFeedback(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		PositionManager positionManager = PositionManager.getInstance();

		// Only render position mode feedback when in position mode with a screen open
		if (!positionManager.isPositionMode() || client.field_1755 == null) {
			return;
		}

		// Render feedback only while the position mode screen is open
		if (client.field_1755 instanceof PositionModeScreen) {
			// Keep the system cursor in normal mode
			long window = client.method_22683().method_4490();
			// This is reapplied every frame while the screen is open, so the cursor stays visible
			// even if something else captures it.
			GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);

			// Get the current mouse position
			int mouseX = (int) (client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
			int mouseY = (int) (client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());

			// Render manual mouse cursor
			renderMouseCursor(context, mouseX, mouseY);

			// Render position mode instruction text
			if (client.field_1772 != null) {
				String instruction = "Position Mode - Drag features to move them. Press ESC to exit.";
				int textWidth = client.field_1772.method_1727(instruction);
				int screenWidth = client.method_22683().method_4486();
				int x = (screenWidth - textWidth) / 2;
				context.method_51439(client.field_1772, class_2561.method_43470(instruction), x, 5, 0xFFFFFF00, true);
			}

			// Render feature outlines and selection boxes in position mode
			renderFeatureOutlines(context, client);
		}
	}

	private void renderMouseCursor(class_332 context, int x, int y) {
		// Draw a simple crosshair-style cursor
		int cursorSize = 8;
		int color = 0xFFFFFFFF; // White

		// Draw horizontal line
		context.method_25294(x - cursorSize, y, x + cursorSize, y + 1, color);
		// Draw vertical line
		context.method_25294(x, y - cursorSize, x + 1, y + cursorSize, color);

		// Draw a small filled dot at the center
		for (int i = -2; i <= 2; i++) {
			for (int j = -2; j <= 2; j++) {
				// Only offsets within radius 2 are filled, giving a 13-pixel rough disc.
				if (i * i + j * j <= 4) { // Circle-ish shape
					context.method_25294(x + i, y + j, x + i + 1, y + j + 1, color);
				}
			}
		}
	}

	private void renderFeatureOutlines(class_332 context, class_310 client) {
		// Only features with bounds recorded in HudDragBounds get a box; any missing entry is
		// skipped.
		String[] featureNames = {"FPS", "CPS", "Keystrokes", "Scoreboard", "NoAnnounce"};
		for (String featureName : featureNames) {
			HudDragBounds.Bounds b = HudDragBounds.getBounds(featureName);
			if (b != null) {
				renderOutline(context, b.x, b.y, b.width, b.height, 0xFFFFFF00);
			}
		}
	}

	private void renderOutline(class_332 context, int x, int y, int width, int height, int color) {
		int fillColor = 0xAA2D2D2D; // Semi-transparent dark gray

		// Draw background for readability
		context.method_25294(x, y, x + width, y + height, fillColor);
		// One-pixel border in the caller's colour around the box
		context.method_25294(x, y, x + width, y + 1, color);
		context.method_25294(x, y + height - 1, x + width, y + height, color);
		context.method_25294(x, y + 1, x + 1, y + height - 1, color);
		context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
	}
}

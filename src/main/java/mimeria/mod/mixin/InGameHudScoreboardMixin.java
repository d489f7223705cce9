package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.ScoreboardFeature;
import mimeria.mod.util.ScoreboardTracker;

import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudScoreboardMixin {

	/**
	 * Null while the feature is off, so vanilla's sidebar is left as it is.
	 */
	@Unique
	private static ScoreboardFeature mimeria$scoreboardFeature() {
		Feature f = FeatureManager.getInstance().getFeature("Scoreboard");
		return f instanceof ScoreboardFeature sf && sf.isEnabled() ? sf : null;
	}

	@Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void mimeria$hideScoreboard(CallbackInfo ci) {
		ScoreboardFeature scoreboard = mimeria$scoreboardFeature();
		// Hidden only while the feature is on; with it off the sidebar always shows.
		if (scoreboard != null && !scoreboard.isShown()) {
			ci.cancel();
		}
	}

	/**
	 * The whole board is drawn inside this one callback, so translating around it moves the title,
	 * rows and background together. Its fills are measured untranslated, i.e. where vanilla puts
	 * them, which is what HudDragBounds and PositionManager expect.
	 */
	@Redirect(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;draw(Ljava/lang/Runnable;)V"), require = 0)
	private void mimeria$drawScoreboard(class_332 context, Runnable drawCallback) {
		ScoreboardFeature scoreboard = mimeria$scoreboardFeature();
		if (scoreboard == null) {
			// Feature off: the callback runs as vanilla calls it, with no translation and no
			// measuring.
			context.method_51741(drawCallback);
			return;
		}

		// Paired with the pop at the end, so the translation never reaches later HUD draws.
		context.method_51448().method_22903();
		// -1 on either axis means no saved position, so vanilla's place is kept.
		if (scoreboard.getPositionX() != -1 && scoreboard.getPositionY() != -1) {
			// Worked out from last frame's board; the tracker measures this one below.
			int[] offset = ScoreboardTracker.getOffset(context.method_51421(), scoreboard.getPositionX(),
				scoreboard.getPositionY());
			context.method_51448().method_46416(offset[0], offset[1], 0.0F);
		}
		// Only fills made inside the callback are measured, so fills outside the sidebar never
		// feed the drag bounds.
		ScoreboardTracker.beginSidebar();
		context.method_51741(drawCallback);
		ScoreboardTracker.endSidebar();
		context.method_51448().method_22909();
	}
}

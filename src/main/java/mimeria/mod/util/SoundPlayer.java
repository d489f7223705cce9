/*
 * Plays one click sound at the local player's position. It uses the sound and volume set in the
 * ClickSound feature when that feature is registered, and otherwise MimeriaMod.CLICK_SOUND at full
 * volume. Nothing plays without a client, sound manager or player, and any exception during lookup
 * or playback is swallowed.
 */
package mimeria.mod.util;

import mimeria.mod.MimeriaMod;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.Feature;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public class SoundPlayer {
    
    public static void playClickSound() {
        try {
            class_310 client = class_310.method_1551();
            if (client == null || client.method_1483() == null || client.field_1724 == null) {
                return;
            }
            class_3414 soundEvent = MimeriaMod.CLICK_SOUND;
            float volume = 1.0f;
            Feature feature = FeatureManager.getInstance().getFeature("ClickSound");
            if (feature instanceof ClickSoundFeature clickSoundFeature) {
                // An id that doesn't resolve keeps the default sound, but the configured volume
                // still applies.
                class_3414 resolved = CustomClickSounds.getSoundEvent(clickSoundFeature.getSoundId());
                if (resolved != null) {
                    soundEvent = resolved;
                }
                // Volume is kept as a percentage, so 50 becomes 0.5f.
                volume = clickSoundFeature.getVolume() / 100f;
            }

            class_1109 soundInstance = new class_1109(
                soundEvent,
                class_3419.field_15250,  // Master
                volume, // Volume from config
                1.0f,  // Pitch
                class_5819.method_43047(),  // Random
                client.field_1724.method_23317(),  // X
                client.field_1724.method_23318(),  // Y
                client.field_1724.method_23321()   // Z
            );
            
            client.method_1483().method_4873(soundInstance);
        } catch (Exception ignored) {
        }
    }
}

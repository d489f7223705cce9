package mimeria.mod.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/**
 * The colour rules the particle and hurt-tint mixins draw with.
 */
class EffectColorsTest {

    @Test
    void totemColourRunsFromThePrimaryToTheSecondaryColour() {
        PaticlesFeature particles = new PaticlesFeature();
        particles.setTotemColor(255, 255, 0, 255);
        particles.setTotemSecondaryColor(0, 255, 0, 55);
        assertEquals(0xFFFFFF00, particles.getTotemColor(0.0F));
        assertEquals(0x3700FF00, particles.getTotemColor(1.0F));
        // 127.5 rounds up on red and 155 is halfway on alpha.
        assertEquals(0x9B80FF00, particles.getTotemColor(0.5F));
    }

    @Test
    void hitColourIsPackedInTheOverlayTexturesChannelOrder() {
        HitColorFeature hitColor = new HitColorFeature();
        hitColor.setHitColor(new Color(1, 2, 3, 4));
        assertEquals(0x04030201, hitColor.getOverlayColor());
        // Vanilla's own hurt red, as its overlay texture holds it.
        hitColor.setHitColor(new Color(255, 0, 0, 0xB2));
        assertEquals(-1308622593, hitColor.getOverlayColor());
    }
}

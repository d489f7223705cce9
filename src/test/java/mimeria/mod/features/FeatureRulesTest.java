/*
 * Checks two rules directly on objects created here, without booting a game: which time of day
 * TimeChanger forces when night, day or both are on, and when a NoAnnounce title stops being
 * active.
 */
package mimeria.mod.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import mimeria.mod.util.NoAnnounceDisplayState;

import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

/**
 * Rules the in-game hooks read every frame: the forced time and how long a NoAnnounce title stays.
 */
class FeatureRulesTest {

    @Test
    void timeChangerPrefersDayAndFallsBackToMidday() {
        TimeChangerFeature time = new TimeChangerFeature();
        time.setNightEnabled(true);
        // With only night on, midnight is forced; turning day on as well switches the result to
        // midday, so day wins when both are set.
        assertEquals(TimeChangerFeature.MIDNIGHT_TIME, time.getForcedTimeOfDay());
        time.setDayEnabled(true);
        assertEquals(TimeChangerFeature.MIDDAY_TIME, time.getForcedTimeOfDay());
    }

    @Test
    void noAnnounceTitleLastsItsFadeStayAndFadeOutTicks() {
        class_2561 title = class_2561.method_43470("Server restart");
        NoAnnounceDisplayState.setTitle(title);
        assertSame(title, NoAnnounceDisplayState.getTitleIfActive());
        // Fade-in, stay and fade-out of 0, 0 and 0 ticks make a total of zero, so the title set
        // above no longer counts as active.
        NoAnnounceDisplayState.setTitleTimes(0, 0, 0);
        assertNull(NoAnnounceDisplayState.getTitleIfActive());
    }
}

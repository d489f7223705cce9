package mimeria.mod.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ScoreboardFeature;

import java.nio.file.Path;

import launcher.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sidebar measured from its background fills is moved to a saved position by the same rule
 * HudDragBounds uses for its drag box.
 */
class ScoreboardTrackerTest {

    @TempDir
    static Path runDir;

    @BeforeAll
    static void start() {
        Launcher.boot(runDir);
    }

    @Test
    void savedPositionMovesTheBoardToItsDragBox() {
        ScoreboardFeature scoreboard = (ScoreboardFeature) FeatureManager.getInstance().getFeature("Scoreboard");
        scoreboard.setEnabled(true);
        scoreboard.setPositionX(20);
        scoreboard.setPositionY(30);
        // Before any board is drawn there is nothing to offset from.
        assertArrayEquals(new int[] {0, 0}, ScoreboardTracker.getOffset(427, 20, 30));

        // Vanilla's title bar and body at the right edge of the 427-wide scaled window.
        ScoreboardTracker.beginSidebar();
        // Together the two fills cover x 340..426 and y 90..150, so the board is 86 wide and 60
        // high.
        ScoreboardTracker.trackSidebarFill(340, 90, 426, 100);
        ScoreboardTracker.trackSidebarFill(340, 100, 426, 150);
        ScoreboardTracker.endSidebar();

        int[] offset = ScoreboardTracker.getOffset(427, 20, 30);
        // x is counted from the window's right edge: 427 - 86 = 341, so the x offset is 20 - 341 =
        // -321; the y offset is 30 - 90 = -60.
        assertArrayEquals(new int[] {20 - (427 - 86), 30 - 90}, offset);
        // The drag box is the measured board moved by the same offset, with the board's size
        // unchanged.
        HudDragBounds.Bounds box = HudDragBounds.getBounds("Scoreboard");
        assertEquals(340 + offset[0], box.x);
        assertEquals(90 + offset[1], box.y);
        assertEquals(86, box.width);
        assertEquals(60, box.height);
    }
}

package mimeria.mod.util;

/**
 * Utility class to track scoreboard position, width, and Y bounds for edit mode
 */
public class ScoreboardTracker {
    /**
     * Static values read by PositionManager to translate a dragged scoreboard position.
     */
    private static int scoreboardX = 0;
    private static int scoreboardWidth = 0;
    /**
     * MAX_VALUE and MIN_VALUE mean nothing tracked; PositionManager checks minY against MAX_VALUE.
     */
    private static int minY = Integer.MAX_VALUE;
    private static int maxY = Integer.MIN_VALUE;
    private static int trackedWidth = 0;
    private static int topY = 0;
    /**
     * True only while the sidebar's draw callback runs, so the fill hook can tell the board's
     * background from every other fill.
     */
    private static boolean drawingSidebar = false;

    /**
     * Starts one frame of the sidebar: last frame's board is dropped and the fills drawn until
     * endSidebar measure it again.
     */
    public static void beginSidebar() {
        reset();
        drawingSidebar = true;
    }

    public static void endSidebar() {
        drawingSidebar = false;
    }

    public static boolean isDrawingSidebar() {
        return drawingSidebar;
    }

    /**
     * Grows the board over one of its background fills. Vanilla draws the title bar and then the
     * body, both as wide as the board, so after both it spans the whole board.
     */
    public static void trackSidebarFill(int x1, int y1, int x2, int y2) {
        scoreboardX = x1;
        scoreboardWidth = x2 - x1;
        trackedWidth = scoreboardWidth;
        minY = Math.min(minY, y1);
        maxY = Math.max(maxY, y2);
        topY = minY;
    }

    /**
     * How far a saved position moves the board from where vanilla draws it, worked out the way
     * HudDragBounds and PositionManager do; {0, 0} until a board has been tracked.
     */
    public static int[] getOffset(int screenWidth, int customX, int customY) {
        if (scoreboardWidth <= 0 || minY == Integer.MAX_VALUE) {
            return new int[] {0, 0};
        }
        int vanillaX1 = screenWidth - Math.max(1, Math.max(trackedWidth, scoreboardWidth));
        int topYBase = topY > 0 ? topY : minY;
        return new int[] {customX - vanillaX1, customY - topYBase};
    }
    
    public static void setScoreboardX(int x) {
        scoreboardX = x;
    }
    
    public static int getScoreboardX() {
        return scoreboardX;
    }
    
    public static void setScoreboardWidth(int width) {
        scoreboardWidth = width;
    }
    
    public static int getScoreboardWidth() {
        return scoreboardWidth;
    }
    
    public static void setMinY(int y) {
        minY = y;
    }
    
    public static int getMinY() {
        return minY;
    }
    
    public static void setMaxY(int y) {
        maxY = y;
    }
    
    public static int getMaxY() {
        return maxY;
    }

    public static void setTrackedWidth(int width) {
        trackedWidth = width;
    }

    public static int getTrackedWidth() {
        return trackedWidth;
    }

    public static void setTopY(int y) {
        topY = y;
    }

    public static int getTopY() {
        return topY;
    }
    
    /**
     * After a reset, PositionManager treats the scoreboard as untracked until width and minY are
     * set again.
     */
    public static void reset() {
        scoreboardX = 0;
        scoreboardWidth = 0;
        minY = Integer.MAX_VALUE;
        maxY = Integer.MIN_VALUE;
        trackedWidth = 0;
        topY = 0;
    }
}

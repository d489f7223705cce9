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

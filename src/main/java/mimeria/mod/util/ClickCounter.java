package mimeria.mod.util;

import com.google.common.collect.Lists;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.Feature;

import java.util.Queue;

public class ClickCounter {
    /**
     * Each entry is the expiry time (click time plus 1000 ms), not the click time, so the head of
     * the queue is always the oldest expiry.
     */
    private static final Queue<Long> leftClicks = Lists.newLinkedList();
    private static final Queue<Long> rightClicks = Lists.newLinkedList();
    
    // Whether the use item key was down on the previous tick
    private static boolean useKeyDownLastTick = false;
    
    /**
     * Register a left click
     */
    public static void registerLeftClick() {
        // Storing the expiry lets getClicksFromQueue drop entries with a simple comparison against
        // now.
        leftClicks.add(System.currentTimeMillis() + 1000L);
        
        // Play click sound if enabled
        playClickSoundIfEnabled(true);
    }
    
    /**
     * Track whether the use item key was pressed last tick
     */
    public static void setUseKeyDownLastTick(boolean down) {
        useKeyDownLastTick = down;
    }
    
    /**
     * Check if the use item key was pressed last tick
     */
    public static boolean wasUseKeyDownLastTick() {
        return useKeyDownLastTick;
    }
    
    /**
     * Register a right click
     */
    public static void registerRightClick() {
        rightClicks.add(System.currentTimeMillis() + 1000L);
        
        // Play click sound if enabled
        playClickSoundIfEnabled(false);
    }
    
    /**
     * Play the click sound if the ClickSound feature is enabled
     */
    private static void playClickSoundIfEnabled(boolean isLeftClick) {
        FeatureManager featureManager = FeatureManager.getInstance();
        // No manager yet means no sound; the click is still counted.
        if (featureManager == null) {
            return;
        }
        
        Feature clickSoundFeature = featureManager.getFeature("ClickSound");
        if (clickSoundFeature != null && clickSoundFeature.isEnabled() && clickSoundFeature instanceof ClickSoundFeature feature) {
            ClickSoundFeature.ClickType clickType = feature.getClickType();

            // LEFT and RIGHT each play for one button only; BOTH plays for both.
            boolean shouldPlay = clickType == ClickSoundFeature.ClickType.BOTH
                    || (clickType == ClickSoundFeature.ClickType.LEFT && isLeftClick)
                    || (clickType == ClickSoundFeature.ClickType.RIGHT && !isLeftClick);

            if (shouldPlay) {
                SoundPlayer.playClickSound();
            }
        }
    }
    
    /**
     * Get the current CPS for left clicks
     */
    public static int getLeftCps() {
        return getClicksFromQueue(leftClicks);
    }
    
    /**
     * Get the current CPS for right clicks
     */
    public static int getRightCps() {
        return getClicksFromQueue(rightClicks);
    }
    
    /**
     * Calculate clicks from a queue
     */
    private static int getClicksFromQueue(Queue<Long> clickList) {
        // Clicks are only pruned when CPS is read, so the queues grow until the next read.
        long now = System.currentTimeMillis();
        
        // Remove clicks that are older than 1 second
        while (!clickList.isEmpty() && clickList.peek() < now) {
            clickList.poll();
        }
        
        // Count of clicks whose expiry is not yet past, e.g. clicks at 0, 400 and 900 ms read at
        // 1200 ms leave 400 and 900, giving 2.
        return clickList.size();
    }
}

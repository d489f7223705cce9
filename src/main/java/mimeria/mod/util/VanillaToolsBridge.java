/*
 * Switches Modern UI's tooltip option through reflection. When vanillaToolsEnabled is true, the
 * option is set to false; otherwise it is restored to the value read on the first successful read.
 * The code reaches the static Config.CLIENT object, reads and writes its mTooltip value through
 * get and set, then calls reload. Any failure, such as the class being absent, is swallowed.
 */
package mimeria.mod.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class VanillaToolsBridge {
    private VanillaToolsBridge() {}

    private static boolean capturedDefault = false;
    private static boolean defaultTooltipEnabled = true;

    public static void apply(boolean vanillaToolsEnabled) {
        try {
            Class<?> cfgClass = Class.forName("icyllis.modernui.mc.Config");
            // Static CLIENT field
            Field clientField = cfgClass.getDeclaredField("CLIENT");
            clientField.setAccessible(true);
            Object clientCfg = clientField.get(null);
            if (clientCfg == null) return;
            // mTooltip ConfigValue<Boolean>
            Field tooltipField = clientCfg.getClass().getDeclaredField("mTooltip");
            tooltipField.setAccessible(true);
            Object tooltipConfigItem = tooltipField.get(clientCfg);
            if (tooltipConfigItem == null) return;
            // get()/set(Object)
            Method getMethod = tooltipConfigItem.getClass().getDeclaredMethod("get");
            getMethod.setAccessible(true);
            // The starting value is captured only once, before the first write, so later calls
            // restore that value rather than one this class wrote.
            if (!capturedDefault) {
                Object current = getMethod.invoke(tooltipConfigItem);
                // If get never returns a Boolean, nothing is captured, and the restore value stays
                // true.
                if (current instanceof Boolean b) {
                    defaultTooltipEnabled = b;
                    capturedDefault = true;
                }
            }
            Method setMethod = tooltipConfigItem.getClass().getDeclaredMethod("set", Object.class);
            setMethod.setAccessible(true);
            setMethod.invoke(tooltipConfigItem, vanillaToolsEnabled ? Boolean.FALSE : Boolean.valueOf(defaultTooltipEnabled));
            Method reloadMethod = clientCfg.getClass().getDeclaredMethod("reload");
            reloadMethod.setAccessible(true);
            reloadMethod.invoke(clientCfg);
        } catch (Throwable ignored) {
            // Modern UI not present or API changed; ignore
        }
    }
}

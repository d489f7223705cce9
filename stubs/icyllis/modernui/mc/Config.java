// Stand-in for ModernUI's Config: CLIENT.mTooltip with get()/set(Object), and reload(), as
// VanillaToolsBridge reaches them by reflection.
package icyllis.modernui.mc;

public final class Config {

    public static final Client CLIENT = new Client();

    private Config() {
    }

    public static class Client {

        public final ConfigItem<Boolean> mTooltip = new ConfigItem<>(Boolean.TRUE);

        public void reload() {
            System.out.println("[game] ModernUI config reloaded: tooltip " + mTooltip.get());
        }
    }

    public static class ConfigItem<T> {

        private T mValue;

        ConfigItem(T value) {
            mValue = value;
        }

        public T get() {
            return mValue;
        }

        @SuppressWarnings("unchecked")
        public void set(Object value) {
            mValue = (T) value;
        }
    }
}

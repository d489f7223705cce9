package mimeria.mod.features;

/**
 * StreamerMode feature
 * Hide other players' skins, ranks and names for streaming.
 */
public class StreamerModeFeature extends Feature {

    public StreamerModeFeature() {
        // No settings beyond the base feature's.
        super("StreamerMode", "Hide other players' skins, ranks and names");
    }
}

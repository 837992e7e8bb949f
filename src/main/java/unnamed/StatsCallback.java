package unnamed;

// Gets the received picture size and frame rate about once a second.
public interface StatsCallback {
    void onStats(int width, int height, float fps);
}

package unnamed;

// An action of the library screen run from a click.
public interface ScreenshotAction {
    void perform();
}

package unnamed;

/** Takes the result of a screen started for a result. */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}

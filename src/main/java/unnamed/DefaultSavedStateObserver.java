/*
 * Declares a final subclass of DefaultSavedStateBase that adds no members of its own.
 */
package unnamed;

public final class DefaultSavedStateObserver extends DefaultSavedStateBase {
}

/*
 * A Runnable under another name; it declares no members.
 */
package unnamed;

public interface CompletionTask extends Runnable {
}

/*
 * Abstract base that implements Command and adds no members of its own.
 */
package unnamed;

public abstract class AbstractCommand implements Command {
}

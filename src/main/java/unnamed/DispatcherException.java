/*
 * Checked exception that reports a dispatcher failure. Its message names the dispatcher and the
 * context, and the cause is passed to the superclass and also kept in a public field that getCause
 * returns.
 */
package unnamed;

/** Wraps an exception thrown by a coroutine dispatcher. */
public final class DispatcherException extends Exception {
	public final Throwable cause;

	@Override
	public Throwable getCause() {
		return cause;
	}

	public DispatcherException(final Throwable cause, final Dispatcher dispatcher, final ExecutionContext context) {
		super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context,
				cause);
		this.cause = cause;
	}

}

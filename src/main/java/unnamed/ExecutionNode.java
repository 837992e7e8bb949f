/*
 * A singly linked node that pairs a runnable with the executor to run it on; next chains nodes,
 * and EMPTY has both fields null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public static final ExecutionNode EMPTY;
    public final Executor executor;

    static {
        EMPTY = new ExecutionNode(null, null);
    }

    public final Runnable runnable;
    public ExecutionNode next;

    public ExecutionNode(CompletionTask runnable, TaskExecutor executor) {
        super();
        this.runnable = runnable;
        this.executor = executor;
    }
}

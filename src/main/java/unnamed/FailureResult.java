package unnamed;

import java.io.Serializable;

// The failed outcome of a computation, holding what it threw.
public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}

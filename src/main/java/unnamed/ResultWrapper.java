/*
 * Pulls the exception out of a FailureResult; any other object, null included, yields null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ResultWrapper implements Serializable {

    public static final Throwable getFailureCause(Object result) {
        if (result instanceof FailureResult) {
            return ((FailureResult) result).exception;
        }
        return null;
    }
}

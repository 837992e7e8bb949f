/*
 * Handles Handler messages for a HandlerHost. For what 0 with a non-null obj it calls
 * ErrorReporter.report() and returns false, and every other what returns false, so in both cases
 * the Handler's own handleMessage still runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final HandlerHost owner;

    public MessageCallback(HandlerHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch(message.what) {
            case 0: {
                if(message.obj != null) {
                    ErrorReporter.report();
                    return false;
                }

                synchronized(owner.lock) {
                    throw null;
                }
            }
            default: {
                return false;
            }
        }
    }
}

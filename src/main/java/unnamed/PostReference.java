/*
 * Stores a receiver, its class and a method name. On each call, invoke looks that method up by
 * name with two String parameters and calls it reflectively on the receiver.
 */
package unnamed;

import java.lang.reflect.Method;

// A reference to a two-argument method of a receiver, called through invoke.
public final class PostReference {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    public PostReference(int arity, Object receiver, Class owner, String name, String signature) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public Object invoke(Object first, Object second) {
        try {
            // Looked up again on every call; getDeclaredMethod finds only methods declared on
            // owner itself, and non-String arguments make invoke throw IllegalArgumentException,
            // which is not caught here.
            Method method = owner.getDeclaredMethod(name, String.class, String.class);
            return method.invoke(receiver, first, second);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

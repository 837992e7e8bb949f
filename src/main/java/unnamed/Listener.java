/*
 * Wraps a BitSet of event flags. Equality and hash follow the bits, so two instances with the same
 * flags match as keys.
 */
package unnamed;

import java.util.BitSet;

/** A set of event flags. */
public final class Listener {
    public final BitSet bits;

    public Listener(BitSet bits) {
        this.bits = bits;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Listener && bits.equals(((Listener) obj).bits);
    }

    @Override
    public int hashCode() {
        return bits.hashCode();
    }
}

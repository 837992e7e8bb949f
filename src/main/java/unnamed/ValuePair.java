/*
 * An immutable pair with null-tolerant equality; hashCode is hash(first)·31 + hash(second), so a
 * pair of nulls hashes to 0, and toString prints (a, b).
 */
package unnamed;

import java.util.Objects;

// Two values compared as a pair.
public final class ValuePair {
    public final Object first, second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValuePair p && Objects.equals(first, p.first) && Objects.equals(second, p.second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}

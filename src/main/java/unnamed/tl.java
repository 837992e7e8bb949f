package unnamed;

/** What an sl supplies. */
public final class tl {
}

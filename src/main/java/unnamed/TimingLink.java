package unnamed;

/** Something a timing node's position depends on or feeds. */
public interface TimingLink {
}

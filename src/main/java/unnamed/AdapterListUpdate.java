package unnamed;

/** The decoded content that a decoder output buffer carries. */
public interface AdapterListUpdate {
}

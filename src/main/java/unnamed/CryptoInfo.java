package unnamed;

/** Encryption data of a sample. */
public interface CryptoInfo {
}

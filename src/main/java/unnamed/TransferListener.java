package unnamed;

/** Told about the data a source transfers. */
public interface TransferListener {
}

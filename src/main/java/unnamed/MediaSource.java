/*
 * A source contract: open a SampleOutput per id and type, register a listener, and close.
 */
package unnamed;

public interface MediaSource {
    MimeType PLACEHOLDER = new MimeType((byte) 3);

    void close();

    SampleOutput openSection(int id, int type);

    void setListener(SourceListener listener);
}

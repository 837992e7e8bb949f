package unnamed;

/** Renderer callback. */
public interface RendererCallback {
  /** On started. */
  default void onStarted() {}

  /** On ended. */
  default void onEnded() {}

  /** Resets the callback. */
  void reset();

  /**
  * Queues data to be parsed.
  *
  * @param input Contains data to be parsed.
  * @throws ParserException If parsing the data failed.
  */
  void queueInput(ParsableByteArray input) throws ParserException;

  /**
  * Notifies the callback of a new timestamp.
  *
  * @param baseTimestampUs The timestamp.
  * @param timestampOffsetUs Additional value passed with the timestamp.
  */
  void onTimestamp(long baseTimestampUs, int timestampOffsetUs);

  /**
  * Notifies the callback of a format change.
  *
  * @param source The output source.
  * @param format The format.
  */
  void onFormatChanged(MediaSource source, FrameInfo format);
}

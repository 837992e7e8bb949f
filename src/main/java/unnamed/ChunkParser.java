/*
 * Takes payloads one input at a time and keeps bytesRead, chunkLength and crcEnabled between
 * calls, so a header or body split across inputs resumes where it stopped. waitingForSync gates
 * all work. init and markDiscontinuity set it, and consume then drops input until one arrives with
 * flag bit 1 set, jumping to the offset its pointer byte gives. A 0xFF first byte or a failed CRC
 * check also sets it. Completed sections go out whole, header included, and bytesRead returns to 0
 * for the next one.
 */
package unnamed;

/**
 * Reassembles sections that may span several inputs. A 3-byte header gives the length, the body is
 * buffered in header.data, and each complete section goes to sink.consume.
 */
public final class ChunkParser implements ChunkConsumer {
    public int chunkLength;
    public boolean crcEnabled;
    public final MediaCallback sink;
    public boolean waitingForSync;
    public final ParsableByteArray header = new ParsableByteArray(32);
    public int bytesRead = 0;

    public ChunkParser(MediaCallback mediaCallback) {
        this.sink = mediaCallback;
    }

    @Override // unnamed.ChunkConsumer
    public final void markDiscontinuity() {
        this.waitingForSync = true;
    }

    @Override // unnamed.ChunkConsumer
    public final void consume(int flags, ParsableByteArray input) {
        int payloadStart;
        // Flag bit 1 marks an input whose first byte is a pointer, and the payload starts that
        // many bytes after it: a pointer byte at position 4 with value 10 gives payloadStart 5 +
        // 10 = 15.
        if ((flags & 1) != 0) {
            int pointer = input.readUnsignedByte();
            payloadStart = input.position + pointer;
        } else {
            // -1 never reaches setPosition, because the waitingForSync path returns first when bit
            // 1 is clear.
            payloadStart = -1;
        }
        if (this.waitingForSync) {
            if (((flags & 1) == 0 ? (byte) 0 : (byte) 1) == 0) {
                return;
            }
            this.waitingForSync = false;
            input.setPosition(payloadStart);
            // Restarting at 0 discards any partly read section from before the resync.
            this.bytesRead = 0;
        }
        while (input.bytesLeft() > 0) {
            int readSoFar = this.bytesRead;
            ParsableByteArray buffer = this.header;
            if (readSoFar < 3) {
                if (readSoFar == 0) {
                    int tableId = input.readUnsignedByte();
                    // Steps back so the peeked byte is still copied as the first header byte.
                    input.setPosition(input.position - 1);
                    // 0xFF marks stuffing until the next unit start
                    if (tableId == 255) {
                        this.waitingForSync = true;
                        return;
                    }
                }
                int min = Math.min(input.bytesLeft(), 3 - this.bytesRead);
                input.readBytes(buffer.data, this.bytesRead, min);
                int headerRead = this.bytesRead + min;
                this.bytesRead = headerRead;
                if (headerRead == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);
                    int secondByte = buffer.readUnsignedByte();
                    int thirdByte = buffer.readUnsignedByte();
                    this.crcEnabled = (secondByte & 0x80) != 0;
                    // The low 4 bits of the second byte and all of the third give a 12-bit body
                    // length, plus 3 for the header: 0xB0 and 0x0D give 13 + 3 = 16, with CRC
                    // enabled.
                    this.chunkLength = (((secondByte & 15) << 8) | thirdByte) + 3;
                    byte[] data = buffer.data;
                    if (data.length < this.chunkLength) {
                        // Grows by doubling toward chunkLength, and the 4098 cap equals the
                        // largest possible length, 4095 + 3.
                        buffer.ensureCapacity(Math.min(4098, Math.max(this.chunkLength, data.length * 2)));
                    }
                }
            } else {
                int min2 = Math.min(input.bytesLeft(), this.chunkLength - this.bytesRead);
                input.readBytes(buffer.data, this.bytesRead, min2);
                int chunkRead = this.bytesRead + min2;
                this.bytesRead = chunkRead;
                if (chunkRead == this.chunkLength) {
                    if (this.crcEnabled) {
                        if (AudioUtil.crc32(0, this.chunkLength, -1, buffer.data) != 0) {
                            this.waitingForSync = true;
                            return;
                        }
                        // The last 4 bytes are the CRC and are kept out of the sink's view.
                        buffer.setLimit(this.chunkLength - 4);
                    } else {
                        buffer.setLimit(this.chunkLength);
                    }
                    buffer.setPosition(0);
                    this.sink.consume(buffer);
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override // unnamed.ChunkConsumer
    public final void init(TimestampAdjuster clock, MediaSource mediaSource, FrameInfo trackIdSource) {
        this.sink.init(clock, mediaSource, trackIdSource);
        this.waitingForSync = true;
    }
}

/*
 * Decodes typed binary values from a ParsableByteArray: readValue reads a value body for a given
 * type byte and recurses for nested maps and arrays, readObject reads a counted run of key and
 * value pairs, and readString reads a 16-bit length followed by that many bytes. Every read
 * advances the position of the same shared buffer, so callers must read in exact stream order.
 * Values of an unrecognized type come back as null and are left out of any enclosing map or list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Reader extends PayloadReader {
    public long[] timestamps;
    public long lastTimestamp;
    public long[] values;

    public Amf0Reader(SampleOutput output) {
        super(output);
    }

    /**
     * Type 0 reads eight bytes as a double, and type 1 is true only when its byte equals 1. Type
     * 11 reads a double of milliseconds and then skips two trailing bytes. Any other unlisted type
     * returns null without reading further.
     */
    public static Serializable readValue(int type, ParsableByteArray data) {
        switch(type) {
            case 0: {
                return Double.longBitsToDouble(data.readLong());
            }
            case 1: {
                boolean flag = true;
                if(data.readUnsignedByte() != 1) {
                    flag = false;
                }

                return Boolean.valueOf(flag);
            }
            case 2: {
                return Amf0Reader.readString(data);
            }
            case 3: {
                // Entries run until the object end marker (type 9)
                HashMap map = new HashMap();
                while(true) {
                    String key = Amf0Reader.readString(data);
                    int valueType = data.readUnsignedByte();
                    if(valueType == 9) {
                        return map;
                    }

                    Serializable value = Amf0Reader.readValue(valueType, data);
                    if(value != null) {
                        map.put(key, value);
                    }
                }
            }
            case 8: {
                return Amf0Reader.readObject(data);
            }
            case 10: {
                // The capacity is clamped by initialCapacity, so a count larger than the remaining
                // bytes does not preallocate a huge list.
                int count = data.readUnsignedInt();
                ArrayList list = new ArrayList(Amf0Reader.initialCapacity(count, data));
                for(int i = 0; i < count; ++i) {
                    Serializable value = Amf0Reader.readValue(data.readUnsignedByte(), data);
                    if(value != null) {
                        list.add(value);
                    }
                }

                return list;
            }
            case 11: {
                Date date = new Date((((long)Double.longBitsToDouble(data.readLong()))));
                data.skipBytes(2);
                return date;
            }
            default: {
                return null;
            }
        }
    }

    public static HashMap readObject(ParsableByteArray data) {
        int count = data.readUnsignedInt();
        HashMap map = new HashMap(Amf0Reader.initialCapacity(count, data));
        for(int i = 0; i < count; ++i) {
            String key = Amf0Reader.readString(data);
            Serializable value = Amf0Reader.readValue(data.readUnsignedByte(), data);
            if(value != null) {
                map.put(key, value);
            }
        }

        return map;
    }

    // Each entry takes at least one byte, so the remaining bytes bound the useful capacity
    private static int initialCapacity(int count, ParsableByteArray data) {
        // For example, a count of 1000 with 40 bytes left gives 40, and a negative count gives 0.
        int remaining = Math.max(0, data.data.length - data.position);
        return Math.max(0, Math.min(count, remaining));
    }

    public static String readString(ParsableByteArray data) {
        int length = data.readUnsignedShort();
        // start is captured before skipping so the String covers the skipped bytes, which are
        // decoded with the platform default charset.
        int start = data.position;
        data.skipBytes(length);
        return new String(data.data, start, length);
    }
}

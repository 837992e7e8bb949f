/*
 * Feeds every line of the UTF-8 stream to a LutCallback, which fills the cube size and a flat
 * float list, then copies exactly n³·3 floats into a LutTable.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Reads a .cube file line by line (LutCallback mode 0); null for a 1D, sizeless or short table. */
public final class UploadReader {
    public static LutTable read(InputStream in) throws java.io.IOException {
        CubeLut lut = new CubeLut();
        ArrayList<Float> values = new ArrayList<>();
        LutCallback parser = new LutCallback(lut, values, (byte) 0);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) parser.invoke(line);
        int n = lut.size;
        // Sizes outside 2..256 are refused; for n = 33 the table needs 33·33·33·3 = 107811 values,
        // and any values past that are ignored.
        if (n < 2 || n > 256) return null;
        int count = n * n * n * 3;
        if (values.size() < count) return null;
        float[] data = new float[count];
        for (int i = 0; i < count; i++) data[i] = values.get(i);
        return new LutTable(n, data);
    }
}

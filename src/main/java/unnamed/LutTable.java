package unnamed;

/** A parsed 3D LUT: size³ RGB entries, red fastest, as in the .cube file. */
public final class LutTable {
    public final int size;
    public final float[] data;

    public LutTable(int size, float[] data) {
        this.size = size;
        this.data = data;
    }
}

package unnamed;

/** Parse state of a .cube file: LUT_3D_SIZE, or -1 for a bad size and -2 for a 1D table. */
public final class CubeLut {
    public int size;
}

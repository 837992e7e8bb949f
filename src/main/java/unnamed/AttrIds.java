package unnamed;

/** Attribute id arrays used for styled attribute lookups. */
public abstract class AttrIds {
    public static final int[] shortAttrIds = {2130969280, 2130969746};
    public static final int[] attrIds = {16842931, 2130969295, 2130969296, 2130969297, 2130969346, 2130969356, 2130969357};
}

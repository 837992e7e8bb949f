/*
 * Names two traversal directions, top-down and bottom-up, and nothing else.
 */
package unnamed;

public enum TraversalOrder {
    TOP_DOWN,
    BOTTOM_UP
}

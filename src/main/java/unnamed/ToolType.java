package unnamed;

/** The player tools that can be switched on from the tools row. */
public enum ToolType {
    RECORD,
    ZONE
}

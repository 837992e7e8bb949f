package unnamed;

// A move whose first side was met during dispatch; currentPosition counts from the end of the list.
public final class PendingMove {
    public final int posInOwnerList;
    public int currentPosition;
    public final boolean removal;

    public PendingMove(int posInOwnerList, int currentPosition, boolean removal) {
        this.posInOwnerList = posInOwnerList;
        this.currentPosition = currentPosition;
        this.removal = removal;
    }
}

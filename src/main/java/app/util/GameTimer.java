package app.util;

/** Built by the match upload screens (with kind 23) and not used further. */
public final class GameTimer {
    /**
     * Set once in the constructor; nothing in this class reads it.
     */
    public final int kind;

    public GameTimer(int kind) {
        this.kind = kind;
    }
}

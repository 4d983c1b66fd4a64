package app.util;

/**
 * One length in pixels.
 */
public final class Dimension {
    public final int value;

    public Dimension(int value) {
        this.value = value;
    }
}

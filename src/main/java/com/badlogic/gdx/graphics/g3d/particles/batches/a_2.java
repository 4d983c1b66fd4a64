package com.badlogic.gdx.graphics.g3d.particles.batches;

/**
 * Builds the message of an index that is out of range.
 */
public final class a_2 {

    public static String d(int index, int length, String prefix, String separator) {
        return prefix + index + separator + length;
    }
}

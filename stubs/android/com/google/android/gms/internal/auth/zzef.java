// Stand-in for a Play services auth internal base: a read-only byte sequence, with the range
// check zzi. Only what zzec and zzdz need.
package com.google.android.gms.internal.auth;

abstract class zzef {
    /** The byte at index, checked against the size. */
    public abstract byte zza(int index);

    /** The byte at index, unchecked. */
    public abstract byte zzb(int index);

    /** The size. */
    public abstract int zzd();

    /**
     * Checks that 0 <= start <= end <= size and returns end - start; otherwise throws
     * IndexOutOfBoundsException saying which bound is wrong.
     */
    static int zzi(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) >= 0) {
            return length;
        }
        if (start < 0) {
            throw new IndexOutOfBoundsException("start " + start + " is negative");
        }
        if (end < start) {
            throw new IndexOutOfBoundsException("end " + end + " is before start " + start);
        }
        throw new IndexOutOfBoundsException("end " + end + " is past size " + size);
    }
}

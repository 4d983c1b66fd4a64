// Stand-in for a Play services auth internal base: a byte sequence backed by an array (zza);
// zzc is where the sequence starts in it. Only what zzdz extends.
package com.google.android.gms.internal.auth;

abstract class zzec extends zzef {
    protected final byte[] zza;

    zzec(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        this.zza = bytes;
    }

    /** Where the sequence starts in zza. */
    public abstract int zzc();
}

/*
 * Presents a window of a shared byte array that starts at offset zzb and runs for zzc bytes. The
 * constructor passes the range to zzef.zzi before storing it. zza checks each index against the
 * window and reports which bound failed, while zzb reads without any check.
 */
package com.google.android.gms.internal.auth;

final class zzdz extends zzec {
    private final int zzb;
    private final int zzc;

    public zzdz(byte[] bytes, int offset, int length) {
        super(bytes);
        zzef.zzi(offset, offset + length, bytes.length);
        this.zzb = offset;
        this.zzc = length;
    }

    @Override
    public final byte zza(int index) {
        int length = this.zzc;
        // Negative when index < 0 or index >= length
        if (((length - (index + 1)) | index) >= 0) {
            // The index is relative to the window, so with offset 4 an index of 2 reads bytes[6].
            return this.zza[this.zzb + index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
        }
        throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + length);
    }

    @Override
    public final byte zzb(int index) {
        // Callers must keep the index within 0 to zzc-1, because no range check happens here.
        return this.zza[this.zzb + index];
    }

    @Override
    public final int zzc() {
        return this.zzb;
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}

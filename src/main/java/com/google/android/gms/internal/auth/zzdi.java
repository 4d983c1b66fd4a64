/*
 * Holds a present value for an optional-style type: equality and the hash come from the wrapped
 * object, the hash is offset by a fixed constant, zza returns the value, and zzb reports true.
 */
package com.google.android.gms.internal.auth;

final class zzdi extends zzdh {
    private final Object zza;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zzdi)) {
            return false;
        }
        return this.zza.equals(((zzdi) obj).zza);
    }

    @Override
    public final int hashCode() {
        return this.zza.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.zza.toString() + ")";
    }

    @Override
    public final Object zza() {
        return this.zza;
    }

    @Override
    public final boolean zzb() {
        return true;
    }

    public zzdi(Object value) {
        this.zza = value;
    }
}

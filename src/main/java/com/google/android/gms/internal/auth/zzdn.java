/*
 * Wraps a fixed instance for a supplier-style interface: zza returns the object given to the
 * constructor, and equality, hashing and the text form all come from that object.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;
import java.util.Arrays;

final class zzdn implements Serializable, zzdj {
    final Object zza;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zzdn)) {
            return false;
        }
        zzdn other = (zzdn) obj;
        Object own = this.zza;
        Object others = other.zza;
        // The identity check comes first, so an object that is compared with its own wrapped value
        // returns true without calling equals.
        if (own != others) {
            if (!own.equals(others)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For a one-element array this gives 31 plus the value's hash, so a value hashing to 5
        // yields 36.
        return Arrays.hashCode(new Object[]{this.zza});
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + this.zza.toString() + ")";
    }

    @Override
    public final Object zza() {
        return this.zza;
    }

    public zzdn(Object instance) {
        this.zza = instance;
    }
}

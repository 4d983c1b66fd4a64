// Stand-in for a Play services auth internal base: an optional value (zza the value, zzb whether
// it is present). Only what zzdi extends.
package com.google.android.gms.internal.auth;

abstract class zzdh {
    public abstract Object zza();

    public abstract boolean zzb();
}

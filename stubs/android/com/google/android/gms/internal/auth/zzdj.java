// Stand-in for a Play services auth internal interface: a supplier of one value (zza). Only what
// zzdn implements.
package com.google.android.gms.internal.auth;

interface zzdj {
    Object zza();
}

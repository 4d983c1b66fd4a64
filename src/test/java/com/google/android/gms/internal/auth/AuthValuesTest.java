/*
 * Checks the bounds checks and reads of zzdz over a byte array with a start offset and a length,
 * including the exception messages for indexes out of range and the constructor's rejection of
 * ranges that do not fit the array.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AuthValuesTest {

    @Test
    public void byteSliceChecksItsLength() {
        // A range over the first three of four bytes.
        zzdz slice = new zzdz(new byte[] {1, 2, 3, 4}, 0, 3);
        assertEquals(3, slice.zzd());
        assertEquals(3, slice.zza(2));
        // zzb(3) gives 4, the array's fourth byte, though the length is 3.
        assertEquals(4, slice.zzb(3));
        try {
            // An index equal to the length is rejected with the message checked below.
            slice.zza(3);
            fail();
        } catch (ArrayIndexOutOfBoundsException e) {
            assertEquals("Index > length: 3, 3", e.getMessage());
        }
        try {
            slice.zza(-1);
            fail();
        } catch (ArrayIndexOutOfBoundsException e) {
            assertEquals("Index < 0: -1", e.getMessage());
        }
        // Offset 1 and length 2 over {1, 2, 3, 4}, so zza(0) gives the array's second byte, 2.
        zzdz inner = new zzdz(new byte[] {1, 2, 3, 4}, 1, 2);
        assertEquals(1, inner.zzc());
        assertEquals(2, inner.zza(0));
        assertEquals(4, inner.zzb(2));
        try {
            // A length of 3 does not fit a 2-byte array.
            new zzdz(new byte[2], 0, 3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // Offset 2 plus length 2 ends past the end of a 3-byte array.
            new zzdz(new byte[3], 2, 2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}

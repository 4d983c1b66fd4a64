package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AuthValuesTest {

    @Test
    public void presentValueAndInstanceSupplierCompareByValue() {
        zzdi present = new zzdi("token");
        assertTrue(present.zzb());
        assertEquals("token", present.zza());
        assertEquals(new zzdi("token"), present);
        assertFalse(present.equals(new zzdi("other")));
        assertEquals("Optional.of(token)", present.toString());

        zzdn supplier = new zzdn("token");
        assertEquals("token", supplier.zza());
        assertEquals(new zzdn("token"), supplier);
        assertEquals(31 + "token".hashCode(), supplier.hashCode());
        assertEquals("Suppliers.ofInstance(token)", supplier.toString());
    }

    @Test
    public void byteSliceChecksItsLength() {
        zzdz slice = new zzdz(new byte[] {1, 2, 3, 4}, 0, 3);
        assertEquals(3, slice.zzd());
        assertEquals(3, slice.zza(2));
        assertEquals(4, slice.zzb(3));
        try {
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
        try {
            new zzdz(new byte[2], 0, 3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}

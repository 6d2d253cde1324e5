/*
 * Checks that TEA turns bytes back into themselves under the same key and gives null under a
 * different key, for each plaintext length from 0 to 16.
 */
package com.tencent.qqsport.component.account.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class TEATest {
    private static final byte[] KEY = "!@##$ADEf2$%f71M*&^".getBytes();

    @Test
    public void decryptsWhatItEncryptedAndAWrongKeyDoesNot() {
        TEA tea = new TEA(KEY);
        TEA wrong = new TEA("!@##$ADEf2$%f71N".getBytes());
        // Lengths 0..16 cover every pad length.
        for (int length = 0; length <= 16; length++) {
            byte[] plain = new byte[length];
            Arrays.fill(plain, (byte) ('a' + length));
            byte[] cipher = tea.encrypt(plain);
            // A fresh instance decrypts, so the round trip cannot lean on state kept by the
            // encrypting object.
            assertArrayEquals(plain, new TEA(KEY).decrypt(cipher));
            // A mismatched key is expected to give null, not garbled bytes.
            assertNull(wrong.decrypt(cipher));
        }
    }
}

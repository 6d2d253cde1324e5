/*
 * Pluggable encrypt and decrypt transforms over raw byte arrays.
 */
package com.tencent.qqsport.component.account.core;

public interface AccountSecurity {
    byte[] encrypt(byte[] value);
    byte[] decrypt(byte[] value);
}

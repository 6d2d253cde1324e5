package com.tencent.qqsport.component.account.utils;

import java.util.Random;

/**
 * TEA block cipher (16 rounds, 64-bit blocks, 128-bit key) with chained blocks and random padding.
 * The plain text is framed as: one byte whose low 3 bits give the pad length, that many random
 * bytes, 2 random salt bytes, the data and 7 zero bytes, filling whole 8-byte blocks. Each block
 * is XORed with the previous cipher block before the cipher and with the previous block's input
 * after it. {@link #decrypt(byte[])} returns null when the frame does not check out, as with a
 * wrong key.
 */
public class TEA {
    private static final int DELTA = 0x9E3779B9;
    private static final int ROUNDS = 16;
    private static final int ZEROS = 7;
    private static final Random RANDOM = new Random();

    private final int[] mKey = new int[4];

    /**
     * Uses the first 16 bytes of key, padded with zeros when it is shorter.
     */
    public TEA(byte[] key) {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        for (int i = 0; i < 4; i++) {
            mKey[i] = readInt(k, i * 4);
        }
    }

    public byte[] encrypt(byte[] data) {
        int pad = (8 - (data.length + 3 + ZEROS) % 8) % 8;
        byte[] plain = new byte[1 + pad + 2 + data.length + ZEROS];
        RANDOM.nextBytes(plain);
        plain[0] = (byte) ((plain[0] & 0xF8) | pad);
        System.arraycopy(data, 0, plain, 3 + pad, data.length);
        for (int i = plain.length - ZEROS; i < plain.length; i++) {
            plain[i] = 0;
        }
        byte[] out = new byte[plain.length];
        long prevCipher = 0;
        long prevInput = 0;
        for (int off = 0; off < plain.length; off += 8) {
            long input = readLong(plain, off) ^ prevCipher;
            long cipher = encipher(input) ^ prevInput;
            writeLong(out, off, cipher);
            prevCipher = cipher;
            prevInput = input;
        }
        return out;
    }

    /**
     * @return the data, or null when the input is not a whole frame under this key
     */
    public byte[] decrypt(byte[] data) {
        if (data == null || data.length < 16 || data.length % 8 != 0) {
            return null;
        }
        byte[] plain = new byte[data.length];
        long prevCipher = 0;
        long prevInput = 0;
        for (int off = 0; off < data.length; off += 8) {
            long cipher = readLong(data, off);
            long input = decipher(cipher ^ prevInput);
            writeLong(plain, off, input ^ prevCipher);
            prevCipher = cipher;
            prevInput = input;
        }
        int start = 3 + (plain[0] & 7);
        int end = plain.length - ZEROS;
        if (start > end) {
            return null;
        }
        for (int i = end; i < plain.length; i++) {
            if (plain[i] != 0) {
                return null;
            }
        }
        byte[] out = new byte[end - start];
        System.arraycopy(plain, start, out, 0, out.length);
        return out;
    }

    private long encipher(long block) {
        int y = (int) (block >>> 32);
        int z = (int) block;
        int sum = 0;
        for (int i = 0; i < ROUNDS; i++) {
            sum += DELTA;
            y += ((z << 4) + mKey[0]) ^ (z + sum) ^ ((z >>> 5) + mKey[1]);
            z += ((y << 4) + mKey[2]) ^ (y + sum) ^ ((y >>> 5) + mKey[3]);
        }
        return ((long) y << 32) | (z & 0xFFFFFFFFL);
    }

    private long decipher(long block) {
        int y = (int) (block >>> 32);
        int z = (int) block;
        int sum = DELTA * ROUNDS;
        for (int i = 0; i < ROUNDS; i++) {
            z -= ((y << 4) + mKey[2]) ^ (y + sum) ^ ((y >>> 5) + mKey[3]);
            y -= ((z << 4) + mKey[0]) ^ (z + sum) ^ ((z >>> 5) + mKey[1]);
            sum -= DELTA;
        }
        return ((long) y << 32) | (z & 0xFFFFFFFFL);
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static long readLong(byte[] b, int off) {
        return ((long) readInt(b, off) << 32) | (readInt(b, off + 4) & 0xFFFFFFFFL);
    }

    private static void writeLong(byte[] b, int off, long v) {
        for (int i = 7; i >= 0; i--) {
            b[off + i] = (byte) v;
            v >>>= 8;
        }
    }
}

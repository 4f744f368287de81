/*
 * Encrypts one 16-byte block with a 16-byte key in the AES-128 round structure, converts bytes to
 * and from "&"-joined decimals and uppercase hex, and packs ints as two-digit BCD. computeAES
 * expands the key into roundKeys, loads the block into state, then runs subBytes, shiftRows,
 * inline column mixing and addRoundKey over ten rounds; these helpers act only on that shared
 * state. Each call overwrites the static working arrays, including the public key, so concurrent
 * calls share one set of buffers.
 */
package com.nordevex.algo.util;

public class AlgoUtil {

    static public int[] key = new int[16];
    /**
     * Eleven 16-byte round keys as 44 four-byte words; round r reads indices 16r to 16r+15.
     */
    static private int[] roundKeys = new int[176];
    /**
     * The block is stored row by row, with row r and column c at index 4r+c.
     */
    static private int[] state = new int[16];

    static private int[] wordTemp = new int[4];
    static private int[] rotatedWord = new int[4];
    static private int[] substitutedWord = new int[4];

    /**
     * Read at index 4*(i/4) for key word i, so row 0 is never used; each value doubles the
     * previous with xtime's 0x1b reduction, so 128 is followed by 27.
     */
    static private final int[] roundConstants = new int[]{
            0, 0, 0, 0,
            1, 0, 0, 0,
            2, 0, 0, 0,
            4, 0, 0, 0,
            8, 0, 0, 0,
            16, 0, 0, 0,
            32, 0, 0, 0,
            64, 0, 0, 0,
            128, 0, 0, 0,
            27, 0, 0, 0,
            54, 0, 0, 0};

    static private final int[] sBox = new int[]{
            0x63, 0x7c, 0x77, 0x7b, 0xf2, 0x6b, 0x6f, 0xc5,
            0x30, 0x01, 0x67, 0x2b, 0xfe, 0xd7, 0xab, 0x76,
            0xca, 0x82, 0xc9, 0x7d, 0xfa, 0x59, 0x47, 0xf0,
            0xad, 0xd4, 0xa2, 0xaf, 0x9c, 0xa4, 0x72, 0xc0,
            0xb7, 0xfd, 0x93, 0x26, 0x36, 0x3f, 0xf7, 0xcc,
            0x34, 0xa5, 0xe5, 0xf1, 0x71, 0xd8, 0x31, 0x15,
            0x04, 0xc7, 0x23, 0xc3, 0x18, 0x96, 0x05, 0x9a,
            0x07, 0x12, 0x80, 0xe2, 0xeb, 0x27, 0xb2, 0x75,
            0x09, 0x83, 0x2c, 0x1a, 0x1b, 0x6e, 0x5a, 0xa0,
            0x52, 0x3b, 0xd6, 0xb3, 0x29, 0xe3, 0x2f, 0x84,
            0x53, 0xd1, 0x00, 0xed, 0x20, 0xfc, 0xb1, 0x5b,
            0x6a, 0xcb, 0xbe, 0x39, 0x4a, 0x4c, 0x58, 0xcf,
            0xd0, 0xef, 0xaa, 0xfb, 0x43, 0x4d, 0x33, 0x85,
            0x45, 0xf9, 0x02, 0x7f, 0x50, 0x3c, 0x9f, 0xa8,
            0x51, 0xa3, 0x40, 0x8f, 0x92, 0x9d, 0x38, 0xf5,
            0xbc, 0xb6, 0xda, 0x21, 0x10, 0xff, 0xf3, 0xd2,
            0xcd, 0x0c, 0x13, 0xec, 0x5f, 0x97, 0x44, 0x17,
            0xc4, 0xa7, 0x7e, 0x3d, 0x64, 0x5d, 0x19, 0x73,
            0x60, 0x81, 0x4f, 0xdc, 0x22, 0x2a, 0x90, 0x88,
            0x46, 0xee, 0xb8, 0x14, 0xde, 0x5e, 0x0b, 0xdb,
            0xe0, 0x32, 0x3a, 0x0a, 0x49, 0x06, 0x24, 0x5c,
            0xc2, 0xd3, 0xac, 0x62, 0x91, 0x95, 0xe4, 0x79,
            0xe7, 0xc8, 0x37, 0x6d, 0x8d, 0xd5, 0x4e, 0xa9,
            0x6c, 0x56, 0xf4, 0xea, 0x65, 0x7a, 0xae, 0x08,
            0xba, 0x78, 0x25, 0x2e, 0x1c, 0xa6, 0xb4, 0xc6,
            0xe8, 0xdd, 0x74, 0x1f, 0x4b, 0xbd, 0x8b, 0x8a,
            0x70, 0x3e, 0xb5, 0x66, 0x48, 0x03, 0xf6, 0x0e,
            0x61, 0x35, 0x57, 0xb9, 0x86, 0xc1, 0x1d, 0x9e,
            0xe1, 0xf8, 0x98, 0x11, 0x69, 0xd9, 0x8e, 0x94,
            0x9b, 0x1e, 0x87, 0xe9, 0xce, 0x55, 0x28, 0xdf,
            0x8c, 0xa1, 0x89, 0x0d, 0xbf, 0xe6, 0x42, 0x68,
            0x41, 0x99, 0x2d, 0x0f, 0xb0, 0x54, 0xbb, 0x16};

    /**
     * row*16+col rebuilds the byte, so for values 0 to 255 this is sBox[state[i]].
     */
    static private void subBytes() {
        for (int i = 0; i < 16; i++) {
            int row = state[i] >>> 4;
            int col = state[i] & 0x0f;
            state[i] = sBox[(row * 16 + col) & 0xff];
        }

    }

    static private void addRoundKey(int round) {
        for (int i = 0; i < 16; i++) {
            // Pairs row i%4, column i/4 with roundKeys[16*round+i], matching the input layout; i=5
            // pairs state[5] with roundKeys[16*round+5].
            int rk = (i % 4) * 4 + i / 4;
            state[rk] = (state[rk] ^ roundKeys[(i / 4) * 4 + i % 4 + (round << 4)]) & 0xff;
        }
    }

    /**
     * Doubles a byte in GF(2^8), folding a lost top bit back with 0x1b: 0x57 gives 0xAE, and 0x80
     * gives 0x1b.
     */
    static private int xtime(int input) {
        if (input < 0x80) {
            return (input << 1) & 0xff;
        }

        return ((input << 1) ^ 0x1b) & 0xff;
    }

    static private void shiftRows() {
        // Row r is rotated left by r from this snapshot, because moving bytes in place would read
        // already-shifted values; row 0 is untouched.
        int[] stateTemp = new int[16];
        System.arraycopy(state, 0, stateTemp, 0, 16);
        for (int row = 1; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                int colSrc = (col + row) % 4;
                state[row * 4 + col] = stateTemp[row * 4 + colSrc];
            }
        }
    }

    /**
     * Writes signed decimals, each followed by "&": {1, -2} gives "1&-2&".
     */
    static public String bytesToString(byte[] bytes) {
        String str = "";

        for (Byte aByte : bytes) {
            str += aByte.toString() + "&";
        }
        return str;
    }

    /**
     * 3x is 2x XOR x; 0x80 gives 0x1b ^ 0x80 = 0x9b.
     */
    static private int multiplyBy3(int input) {
        return (xtime(input) ^ input) & 0xff;
    }

    /**
     * keyBytes must be exactly 16 long, since the loop reads 16 and the self-copy below throws for
     * longer arrays; only the first 16 message bytes are used, and the output is 16 ints from 0 to
     * 255.
     */
    static public int[] computeAES(byte[] keyBytes, byte[] initMessage) {
        for (int i = 0; i < key.length; i++) {
            key[i] = keyBytes[i] & 0xff;
        }

        System.arraycopy(key, 0, key, 0, keyBytes.length);

        for (int i = 0; i < roundKeys.length; i++) {
            roundKeys[i] = 0;
        }

        for (int i = 0; i < 16; i++) {
            roundKeys[i] = key[i];
        }

        // Word i is word i-4 XOR the previous word; on every fourth word, that previous word is
        // first rotated left, substituted and XORed with constant row i/4 (i=40 uses 54).
        for (int i = 4; i < 44; i++) {
            wordTemp[0] = roundKeys[(i - 1) * 4];
            wordTemp[1] = roundKeys[(i - 1) * 4 + 1];
            wordTemp[2] = roundKeys[(i - 1) * 4 + 2];
            wordTemp[3] = roundKeys[(i - 1) * 4 + 3];

            if (i % 4 == 0) {
                rotatedWord[0] = wordTemp[1];
                rotatedWord[1] = wordTemp[2];
                rotatedWord[2] = wordTemp[3];
                rotatedWord[3] = wordTemp[0];


                substitutedWord[0] = sBox[(rotatedWord[0] >>> 4) * 16 + (rotatedWord[0] & 0x0f) & 0xff];
                substitutedWord[1] = sBox[(rotatedWord[1] >>> 4) * 16 + (rotatedWord[1] & 0x0f) & 0xff];
                substitutedWord[2] = sBox[(rotatedWord[2] >>> 4) * 16 + (rotatedWord[2] & 0x0f) & 0xff];
                substitutedWord[3] = sBox[(rotatedWord[3] >>> 4) * 16 + (rotatedWord[3] & 0x0f) & 0xff];


                System.arraycopy(substitutedWord, 0, wordTemp, 0, 4);

                wordTemp[0] ^= roundConstants[((i / 4) * 4)];
                wordTemp[1] ^= roundConstants[((i / 4) * 4) + 1];
                wordTemp[2] ^= roundConstants[((i / 4) * 4) + 2];
                wordTemp[3] ^= roundConstants[((i / 4) * 4) + 3];
            }

            roundKeys[i << 2] = (roundKeys[(i - 4) << 2] ^ wordTemp[0]) & 0xff;
            roundKeys[(i << 2) + 1] = (roundKeys[((i - 4) << 2) + 1] ^ wordTemp[1]) & 0xff;
            roundKeys[(i << 2) + 2] = (roundKeys[((i - 4) << 2) + 2] ^ wordTemp[2]) & 0xff;
            roundKeys[(i << 2) + 3] = (roundKeys[((i - 4) << 2) + 3] ^ wordTemp[3]) & 0xff;
        }

        int[] in = new int[initMessage.length];

        for (int i = 0; i < in.length; i++) {
            // Masking keeps values from 0 to 255 so sBox indices stay in range.
            in[i] = initMessage[i] & 0xff;
        }

        for (int i = 0; i < 16; i++) {
            state[(i % 4) * 4 + i / 4] = in[i];
        }

        // Round 0 only adds the key, and the last round skips column mixing.
        addRoundKey(0);

        for (int round = 1; round < 10; round++) {
            subBytes();
            shiftRows();
            // Mixing reads this copy so each column's outputs use old values; each row takes 2, 3,
            // 1 and 1 times the column bytes, rotated per row.
            int[] stateTemp = new int[16];
            System.arraycopy(state, 0, stateTemp, 0, stateTemp.length);

            for (int i = 0; i < 4; i++) {
                state[0 + i] = (xtime(stateTemp[0 + i]) ^ multiplyBy3(stateTemp[4 + i]) ^ stateTemp[8 + i] ^ stateTemp[12 + i]) & 0xff;
                state[4 + i] = (stateTemp[0 + i] ^ xtime(stateTemp[4 + i]) ^ multiplyBy3(stateTemp[8 + i]) ^ stateTemp[12 + i]) & 0xff;
                state[8 + i] = (stateTemp[0 + i] ^ stateTemp[4 + i] ^ xtime(stateTemp[8 + i]) ^ multiplyBy3(stateTemp[12 + i])) & 0xff;
                state[12 + i] = (multiplyBy3(stateTemp[0 + i]) ^ stateTemp[4 + i] ^ stateTemp[8 + i] ^ xtime(stateTemp[12 + i])) & 0xff;
            }

            addRoundKey(round);
        }

        subBytes();
        shiftRows();
        addRoundKey(10);

        int[] stateFinal = new int[16];
        for (int i = 0; i < 16; i++) {
            // Reads column by column, undoing the input layout.
            stateFinal[i] = state[(i % 4) * 4 + i / 4];
        }
        return stateFinal;
    }

    static public String hexByte(byte b) {
        // Masking avoids sign extension: -1 gives "FF", and 10 gives "A", padded to "0A".
        String s = Integer.toHexString(b & 0xff).toUpperCase();
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    static public String hexBytes(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexByte(bytes[i]));
        }
        return sb.toString();
    }

    static public byte[] stringToBytes(String input) {
        // split drops the trailing empty piece, so "1&-2&" gives {1, -2}; an empty string leaves
        // one empty piece, which Byte.parseByte rejects with NumberFormatException.
        String[] inputBytes = input.split("&");
        int length = inputBytes.length;
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            bytes[i] = Byte.parseByte(inputBytes[i]);
        }

        return bytes;
    }

    static public byte[] textToBytes(String input) {
        if (input.length() % 2 == 1) {
            throw new IllegalArgumentException("Need even number of chars");
        }
        byte[] bytes = new byte[input.length() / 2];

        // Each hex pair becomes one byte: "FF" parses to 255, and the cast yields -1.
        for (int i = 0; i < input.length() / 2; i++) {
            bytes[i] = (byte) Integer.parseInt(input.substring(i << 1, (i << 1) + 2), 16);
        }
        return bytes;
    }

    static public byte toBcd(int i) {
        if (i > 99) {
            throw new IllegalArgumentException("Too large for 2-digit BCD: " + i);
        }

        // Tens go in the high nibble and units in the low nibble, so 42 becomes 0x42.
        return (byte) (((i / 10) << 4) + (i % 10));
    }
}

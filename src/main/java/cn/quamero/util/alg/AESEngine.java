/*
 * Implements BlockCipher with fixed results: getAlgorithmName returns null, getBlockSize and
 * processBlock return 0, and init and reset change nothing.
 */
package cn.quamero.util.alg;

public class AESEngine implements BlockCipher {

	public String getAlgorithmName() {
		return null;
	}

	public int getBlockSize() {
		return 0;
	}

	public void init(boolean forEncryption, CipherParameters params)
			throws IllegalArgumentException {

	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
			throws RuntimeException, IllegalStateException {
		return 0;
	}

	public void reset() {

	}

}

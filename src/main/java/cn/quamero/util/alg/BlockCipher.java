package cn.quamero.util.alg;

public interface BlockCipher {
	/**
	 * get the algorithm name
	 * @return return the string algorithm name
	 */
	public String getAlgorithmName();
	
	/**
	 * 如果是块加密算法AES加密算法,它的块大小是16个字节(128bit) ,
	 * 而密钥的长度可以是 16字节(128位),24字节(192位)或32字节(256位）,分别对应于AES-128,AES-192和AES-256
	 */
	public int getBlockSize();
	
	public void init(boolean forEncryption,CipherParameters params) throws IllegalArgumentException;
	
	public int processBlock(byte[] in,int inOff,byte[] out,int outOff) throws RuntimeException,IllegalStateException; 
	
	public void reset();
}

package com.nordevex.algo.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * Utility that generates a 1024-bit RSA key pair and writes the encoded keys to disk
 * as the files "ts" (private key) and "ts.pub" (public key).
 */
public class SimpleKeyGen {
  
  final public static int KEY_LENGTH = 1024;


  public SimpleKeyGen() {
    
  }
  
  /**
   * Generates the key pair and writes both keys to disk.
   * @throws NoSuchAlgorithmException
   */
  public static void main(String[] args ) throws IOException, NoSuchAlgorithmException {
    
    
    System.out.println("Generating 1024-bit key pair..." );
    
    KeyPairGenerator rsaGen = KeyPairGenerator.getInstance("RSA");
    rsaGen.initialize(1024);
    KeyPair keyPair = rsaGen.generateKeyPair();
    
    // Write the private key to disk
    FileOutputStream fos = new FileOutputStream( "ts");
    fos.write(keyPair.getPrivate().getEncoded());
    fos.close();
    System.out.println("Private key written as: ts, format: "+keyPair.getPrivate().getFormat());
    
    // Write the public key to disk
    FileOutputStream fos2 = new FileOutputStream( "ts.pub");
    fos2.write(keyPair.getPublic().getEncoded());
    fos2.close();
    System.out.println("Public key written as: ts.pub, format: "+keyPair.getPublic().getFormat());

  }
}

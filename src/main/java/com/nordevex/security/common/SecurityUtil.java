/*
 * Static helpers that convert bytes to uppercase hexadecimal text and back, and left-pad integers
 * with zeros.
 */
package com.nordevex.security.common;

public class SecurityUtil {
    private final static String HEXES = "0123456789ABCDEF";
    
    public static String toHex(byte[] raw) {        
        if (raw == null) 
            return null; 
        if (raw.length == 0) 
            return ""; 
        final StringBuilder hex = new StringBuilder(2 * raw.length);    
        for (final byte b : raw) { 
            // Masking before the shift keeps negative bytes in 0 to 15; for example 0xAB gives
            // indexes 10 and 11, so "AB".
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
                      HEXES.charAt((b & 0x0F)));        
        } 
        return hex.toString();   
    }
    
    public static byte[] toBytes(String hexString) {
        // Null and empty input both return null, not an empty array.
        if (hexString == null || hexString.equals(""))
            return null; 
        
        byte[] ba = null; 
        if (hexString.equals("")) { 
            ba = new byte[0];  
        } else { 
            char[] hexchars = hexString.toCharArray();
            byte[] bytes = new byte[hexString.length() / 2];        
            for (int i = 0; i < bytes.length; i++) {            
                // Each pair of characters is looked up in the uppercase digit table, high digit
                // first, giving half as many bytes as characters.
                bytes[i] = (byte) ((HEXES.indexOf(hexchars[2 * i]) << 4) | HEXES.indexOf(hexchars[2 * i + 1])); 
            }  
            ba = bytes;    
        } 
       
        return ba;
    }
    
    public static String lpad(int n, int length) {
        if (length <= 0) {
            throw new IllegalArgumentException("Illegal length: " + length);
        }
        String val = "" + n;  
        
        // For example lpad(42, 5) prepends three zeros to give "00042"; a value already length
        // wide or wider returns unchanged.
        int k = length - val.length();
        if (k <= 0) {
            return val;    
        } else {
            StringBuilder buff = new StringBuilder();
            for (int i=0; i<k; i++)
                buff.append('0');
            buff.append(val);
            return buff.toString();
        }
        
    }
}

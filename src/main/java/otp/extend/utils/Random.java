/*
 * Builds random strings from SecureRandom in hex, numeric or alphanumeric form, returned in upper
 * case. randomString draws one value per character through randomNext, reduces each value modulo
 * the size of the chosen alphabet and indexes a single shared table. The main method only parses
 * an English date string and prints it in another format.
 */
package otp.extend.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 随机数
 */
public class Random {
    /**
     * Format codes for randomString's fmt argument; any other value makes it return null.
     */
    private static final int hexadecimal = 0x03;
    private static final int alphanumeric = 0x01;
    private static final int numeric = 0x02;

    private static final int hex_size = 16;
    private static final int alphanum_size = 62;
    private static final int num_size = 10;

    /**
     * The three alphabets are prefixes of this table: 16 chars give 0-9a-f, 10 give 0-9, and 62
     * give the whole table.
     */
    private static final String alphanum_table = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom secureRandom = new SecureRandom();

    public static String randomString(int len, int fmt) {
        int[] random = randomNext(len);

        StringBuffer buf = new StringBuffer(len);
        
        int size = 0;
        
        switch(fmt) {
            case Random.hexadecimal:
                size = Random.hex_size;
                break;
            case Random.numeric:
                size = Random.num_size;
                break;
            case Random.alphanumeric:
                size = Random.alphanum_size;
                break;
            default : 
            	return null;
        }

        // Example: a drawn value of 200 with hex size 16 gives 200 % 16 = 8, so '8'; with numeric
        // size 10 it gives index 0, so '0'.
        for(int i = 0; i < len; i++) {
            buf.append(Random.alphanum_table.charAt(random[i] % size));
        }
        
        // Upper-casing turns table letters a-z into A-Z, so hex output uses A-F and alphanumeric
        // output holds only digits and capitals.
        String s = buf.toString().toUpperCase();

        return s;
    }

    private static int[] randomNext(int len) {
        int[] random = new int[len];
        for(int i = 0; i < len; i++) {
            // nextInt(0xFF) yields values from 0 to 254.
            random[i] = secureRandom.nextInt(0xFF);
        }

        return random;
    }
    
	/**
	 * Parses an English weekday-day-month-year-time-zone string and prints it as yyyy-MM-dd
	 * HH:mm:ss in the default time zone.
	 */
	public static void main(String[] args) throws Exception {
		String date = "Sat, 17 Nov 2012 16:00:00 GMT";
		 
		SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 
		SimpleDateFormat s = new SimpleDateFormat();
		//Sat, 17 Nov 2012 16:00:00 GMT
		SimpleDateFormat sdf2 = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		Date newDatadd = sdf2.parse(date);
		System.out.print(outputFormatter.format(newDatadd));
	}
}

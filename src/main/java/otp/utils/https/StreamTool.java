/*
 * Reads a BufferedReader to its end in 1024-char chunks, encodes each chunk with the platform
 * default charset and returns the collected bytes, closing the reader afterwards.
 */
package otp.utils.https;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;

public class StreamTool
{
    public static byte[] read(BufferedReader bf) throws Exception
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        char[] buffer = new char[1024];
        int len = 0;
        while((len=bf.read(buffer)) != -1){
            outputStream.write(new String(buffer, 0, len).getBytes());
        }
        bf.close();
        return outputStream.toByteArray();
    }
}

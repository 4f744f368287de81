/*
 * Fetches HTTP resources with HttpURLConnection, either as GBK-decoded text or as a stream that
 * FileUtils saves to a file. Every method overwrites the url field, so threads sharing one
 * instance also share that field. The two text methods swallow failures and return whatever was
 * read, while downFile reports its outcome as an int status.
 */
package com.garrarix.dkey.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	 private URL url = null;
	 
	    public String download(String urlStr){
	    	 
	        StringBuffer sb = new StringBuffer();
	        String line = null;
	        HttpURLConnection urlConn =null;
	        
	        try {
	            url = new URL(urlStr);
	            urlConn = (HttpURLConnection) url.openConnection();
	            
	            urlConn.setConnectTimeout(3000);
	            urlConn.setReadTimeout(5000);
	            // Lines are joined without separators, so a multi-line body comes back as one
	            // string. Any failure returns the text collected so far, which is often empty.
	            BufferedReader buffer = new BufferedReader(new InputStreamReader(
	            urlConn.getInputStream(), "GBK"));
	            while ((line = buffer.readLine()) != null) {
	                sb.append(line);
	            }
	         
	            Log.e("收到", sb.toString());
	        } catch (Exception e) {
	     
	         
	        } finally {
	            try {
	            	urlConn.disconnect();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return sb.toString();
	     }

	    public String downloadlog(String urlStr){
        StringBuffer sb = new StringBuffer();
        String line = null;
        HttpURLConnection urlConn =null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(3000);
            urlConn.setReadTimeout(5000);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(
            urlConn.getInputStream(), "GBK"));
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException fe) {
        } catch (Exception e) {
        	// A FileNotFoundException leaves the partial text unchanged. Any other failure, such
        	// as a timeout or a malformed URL, appends the marker 404 to it.
        	sb.append("404");
        } finally {
            try {
            	urlConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
	    }
	    
	   
	   /**
	    * Returns 1 when FileUtils already reports the file, 0 when write2SDFromInput returns a
	    * file, and -1 when it returns null or any step throws.
	    */
	   public int downFile(String weburl,String path,String filename) 
	   {
		   InputStream input = null;
		   int condition = -1;
 
	       try 
	       {  
			     FileUtils util = new FileUtils();
			     if(util.isFileExist(filename, path))
			    	 condition = 1;
			     else
			     {
				      input = getInputStreamFromUrl(weburl);
				      File resultFile = util.write2SDFromInput(path, filename, input);
				      
				      if(resultFile == null) {condition = -1;}else{condition = 0;}
			     }
	       }
	       catch (Exception e) { 
	           e.printStackTrace();
	       }finally{
	    	   try {
					    input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	       }
	   	   
	       return condition;
	   }
	
	   /**
	    * The caller owns the returned stream and must close it. Unlike download, this connection
	    * sets no timeouts.
	    */
	   public InputStream getInputStreamFromUrl(String urlStr)  throws MalformedURLException, IOException {
	         
			url = new URL(urlStr);

			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			
		    InputStream inputStream = urlConn.getInputStream();
		    
		    return inputStream;
	   }
}

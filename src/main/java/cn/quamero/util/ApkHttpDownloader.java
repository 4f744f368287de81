/*
 * Downloads a file over HTTP into a path under external storage, skipping the download when a
 * large enough copy already exists. downFile checks the existing file through FileUtil and deletes
 * an undersized one. It then opens the URL with getInputStreamFromURL and hands the stream to
 * FileUtil to write.
 */
package cn.quamero.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import otp.utils.Constant;

public class ApkHttpDownloader {

    private URL url = null;

    public ApkHttpDownloader() {
    }

    /**
     * Returns 1 when the file already counts as complete, 0 after a download, and -1 on any
     * exception or when no file was written. path and fileName are relative to the external
     * storage root.
     */
    public int downFile(String urlStr, String path, String fileName) {
        int resultCode = -1;
        InputStream inputStream = null;
        FileUtil fileUtils = new FileUtil();
        try {
            if (fileUtils.isFileExist(path+fileName)){
                int fileSize = fileUtils.getFileSizes(path + fileName);
                // An existing file of the full package size counts as already downloaded
                if (fileSize >= Constant.package_size * 1024.0F * 1024.0F) {
                    resultCode = 1;
                    return resultCode;
                } else {
                    // The short copy is removed before the new download writes the same name.
                    fileUtils.deleteSDDir(path+fileName);
                }
            }

            inputStream = getInputStreamFromURL(urlStr);
            File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
            if (resultFile == null) {
                return resultCode;
            }

        } catch (Exception e) {
            return resultCode;
        }finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (IOException e) {
            }
        }
        return 0;
    }

    public InputStream getInputStreamFromURL(String urlStr) throws Exception {
        HttpURLConnection urlConn;
        InputStream inputStream;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            // Sets a 30-second connect timeout and a 240-second read timeout; either raises an
            // IOException, which downFile turns into -1.
            urlConn.setConnectTimeout(30000);
            urlConn.setReadTimeout(240000);
            inputStream = urlConn.getInputStream();

        } catch (MalformedURLException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }catch (Exception e) {
            throw e;
        }
        return inputStream;
    }


}

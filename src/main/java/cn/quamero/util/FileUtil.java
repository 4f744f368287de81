/*
 * Resolves names against the external storage root and offers create, delete, existence, size and
 * stream-to-file copy operations. Every path argument is relative to that root, which the
 * constructor fixes.
 */
package cn.quamero.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private String SDPATH;

    public FileUtil() {
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    public String getSDPATH() {
        return SDPATH;
    }

    public File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * mkdir creates only the last level and its result is ignored, so a missing parent leaves the
     * directory uncreated and the following createNewFile throws.
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdir();
        return dir;
    }

    /**
     * File.delete removes a file or an empty directory; a failure is not reported.
     */
    public void deleteSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.delete();
    }

    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * Copies input to the file in 4 KB chunks until read returns -1 or 0, then closes both
     * streams. Any error is rethrown after the output is closed in finally.
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) throws Exception {
        File file = null;
        OutputStream output = null;
        try {
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            double readd = 0;
            while (readd <= 100) {
                int numread = input.read(buffer);
                if (numread <= 0) {
                    break;
                }
                output.write(buffer, 0, numread);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * available() on a freshly opened stream is taken as the file's length; a missing or
     * unreadable file gives 0.
     */
    public int getFileSizes(String fileName) {
        FileInputStream fis = null;
        int size = 0;
        try {
            File f = new File(SDPATH+fileName);
            fis = new FileInputStream(f);
            size = fis.available();
        } catch (Exception e){

        }finally {
            try {
                if (fis != null){
                    fis.close();
                }
            } catch (Exception e) {

            }
        }
        return size;
    }


}

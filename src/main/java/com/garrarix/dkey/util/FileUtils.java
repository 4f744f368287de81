/*
 * Joins path and fileName by plain concatenation, so path must end with a separator, e.g.
 * "/sdcard/" + "a.txt".
 */
package com.garrarix.dkey.util;

import cn.quamero.util.FileUtil;

/**
 * 存储卡文件工具，即FileUtil，按文件名和目录查找
 */
public class FileUtils extends FileUtil {

	public boolean isFileExist(String fileName, String path) {
		return isFileExist(path + fileName);
	}
}

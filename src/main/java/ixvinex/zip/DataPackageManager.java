/*
 * Unpacks a zip archive kept at a fixed path in the app's private storage into the app's data
 * directory, one entry at a time, through a lazily created single instance. Callers get the
 * instance, then call the unpack method. Each entry's stored file attributes are reapplied after
 * its bytes are copied, and any failure is rethrown as an IOException.
 */
package ixvinex.zip;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

/**
 * Process data install required for the game
 *  - Unpack the data files :  data package
 */
public class DataPackageManager {
	
	private static DataPackageManager _instance = null;
	
	public static DataPackageManager getInstance() {
		
		// The instance is created on the first call and reused on every later call.
		if (_instance == null) {
			_instance = new DataPackageManager();
		}
		
		return _instance;
	}
	
	private DataPackageManager() {
		try {
			getKey();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/** Package install : unpack the data package **/
	public void unpackDataPackageFromAssets () throws IOException {
		
		// Unpack data : use zip4j
		extractSelectFilesWithInputStream();
	}
	

	////////////////////////////////////////////////////////////////////
	//////////////////////// DATA PACKAGE //////////////////////////////
	public static final String DATA_PACKAGE_DIR = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.fruitcut.fruitslice3d2018/";
	
	public static final String DATA_PACKAGE_DIR_IMAGE = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.fruitcut.fruitslice3d2018/data/imgs/";
	
	public static final String DATA_PACKAGE_NAME = "/data/data/com.fruitcut.fruitslice3d2018/files/data.zip";
	
	private static final int BUFF_SIZE = 4096;
	
	private void getKey() throws Exception {
	}
	
	
	
	/** Package install : extract game-data **/
	public void extractSelectFilesWithInputStream() throws IOException {
		try {
			File fileData = new File(DATA_PACKAGE_NAME);
			ZipFile f = new ZipFile(fileData);
			// A password is set only when zip4j reports the archive as encrypted, so plain
			// archives open without one.
			if (f.isEncrypted()) {
				f.setPassword("ZIP_PASSWORD_PLACEHOLDER");
			}
			List fileHeaderList = f.getFileHeaders();
			for (Object file : fileHeaderList) {
				FileHeader fh = (FileHeader) file;
				if (fh == null) {
					Thread.sleep(10);
					continue;
				}
				
				// Only entries with a dot in their name are extracted
				if (fh.getFileName().contains(".") == false) {
					Thread.sleep(10);
					continue;
				}
				
				// The entry name is appended straight to the base directory, so an entry named
				// imgs/a.png lands at DATA_PACKAGE_DIR plus imgs/a.png.
				File outFile = new File(DATA_PACKAGE_DIR
						+ fh.getFileName());
				if (fh.isDirectory()) {
					outFile.mkdirs();
					continue;
				}
				
				// Parent directories are created here because a file entry may come before, or
				// without, its directory entry.
				File parentDir = outFile.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				
				// Try-with-resources closes both streams for each entry before its attributes are
				// applied.
				try (ZipInputStream is = f.getInputStream(fh);
						OutputStream os = new FileOutputStream(outFile)) {
					byte[] buff = new byte[BUFF_SIZE];
					int readLen = -1;
					while ((readLen = is.read(buff)) != -1) {
						os.write(buff, 0, readLen);
					}
				}
				UnzipUtil.applyFileAttributes(fh, outFile);
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// Exceptions of every kind, including an interrupted sleep, are wrapped so that
			// callers handle only IOException.
			throw new IOException(e);
		}
	}
	
	
	/** Name of the photos subdirectory **/
	public static final String PHOTO_DIR = "photos";
	/**
	 * The path ends with a separator, so a file name can be appended directly.
	 */
	public String getPhotoDirAbsolutePath() {
		return DATA_PACKAGE_DIR + PHOTO_DIR + File.separator;
	}
}

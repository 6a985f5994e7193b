/*
 * Builds save or backup folder paths under the local root directory, copies a zip stream to a file
 * there and extracts it into the matching document folder. The isBackup flag picks between the
 * api_save_* and api_backup_* folder names. It also offers recursive folder copy and delete,
 * writing bytes or a stream to a file, and loading a bitmap from a path. CopyFilePath deletes the
 * destination before copying, so the destination ends up holding the source tree's files.
 */
package app.assets;


import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.ads.dispatch.ErrorReporting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.common.zipfile.UnZipException;

import ad.response.FileDirs;
import ad.response.LogUtils;

import app.reflect.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipUtil {

	private static String TAG="ComZipUtil";

	private static String API_SAVE_ZIP = "api_save_zip";
	private static String API_SAVE_DOCUMENT = "api_save_document";

	private static String API_BACKUP_ZIP = "api_backup_zip";
	private static String API_BACKUP_DOCUMENT = "api_backup_document";

	/**
	 * The result ends with a separator so a file name can be appended directly, e.g. root
	 * "/data/x" gives "/data/x/api_save_zip/"; it returns null when the root is empty.
	 */
	public static String getZipPatch(boolean isBackup){

		String rootPath = FileDirs.getLocatDirPath();
		if(TextUtils.isEmpty(rootPath)){
			return null;
		}

		String zipDirName=API_SAVE_ZIP;
		if(isBackup){
			zipDirName=API_BACKUP_ZIP;
		}

		if(rootPath.endsWith(File.separator)) {
			return ErrorReporting.joinThree(rootPath,zipDirName,File.separator);
		}

		return rootPath + File.separator + zipDirName + File.separator;
	}

	/**
	 * Has no empty-root check, and the result has no trailing separator, e.g.
	 * "/data/x/api_backup_document".
	 */
	public static String getDocumentPath(boolean isBackup) {

		String rootPath = FileDirs.getLocatDirPath();

		String documentPath=API_SAVE_DOCUMENT;
		if(isBackup){
			documentPath= API_BACKUP_DOCUMENT;
		}

		if(rootPath.endsWith(File.separator)) {
			return TextHelper.joinStrings(rootPath,documentPath);
		}

		return ErrorReporting.joinThree(rootPath,File.separator,documentPath);
	}

	/**
	 * Gives the folder named after the zip inside the document folder, e.g.
	 * "/data/x/api_save_document/AdsApiConfig".
	 */
	public static String getDocumentPath(String zipName,boolean isBackup) {

		String rootPath = FileDirs.getLocatDirPath();

		String documentPath=API_SAVE_DOCUMENT;
		if(isBackup){
			documentPath= API_BACKUP_DOCUMENT;
		}

		if(rootPath.endsWith(File.separator)) {
			return rootPath + documentPath + File.separator + zipName;
		}

		return TextBuilders.concatFive(rootPath,File.separator,documentPath,File.separator,zipName);
	}

	/**
	 * Returns true only when the copy and the extraction both finish without IOException or
	 * UnZipException; any other exception is not caught here.
	 */
	public static boolean unPackZipFile(String zipName, boolean isBackup, InputStream zipStream){

		boolean isUnzip=false;
        try {
            String unPackZip = getZipPatch(isBackup);
            if(TextUtils.isEmpty(unPackZip)){
                return false;
            }
            File zipDir = new File(unPackZip);
            if (!zipDir.exists()){
                zipDir.mkdirs();
            }
            // The stream is first written to "<zip folder><zipName>.zip", replacing an earlier
            // copy, because the extractor takes a file path, not a stream.
            File targetFile = new File(unPackZip+zipName+ApiConfigAssets._ZIP);

            targetFile.createNewFile();

            writeStreamToFile(zipStream,targetFile);

			String documentPath = getDocumentPath(isBackup);

			File documentFile=new File(documentPath);
			if(!documentFile.exists()){
				documentFile.mkdirs();
			}

			//src_dir 带解压的文件路径； dest_dir 要解压的地点
			ZipExtractor.unzipFile(unPackZip+zipName+ApiConfigAssets._ZIP, documentPath);

			isUnzip=true;

        } catch (IOException e) {
            e.printStackTrace();
			LogUtils.LogE(TAG, "zipPath e: " + e.getMessage());
        } catch (UnZipException e) {
            LogUtils.LogE(TAG, "UnZipException e: " + e.getMessage());
        }

		return isUnzip;
	}

	/**
	 * Runs the same steps as unPackZipFile, with added logging of each path.
	 */
	public static boolean unPackApiConfigZipFile(String zipName, boolean isBackup, InputStream zipStream){

		boolean isUnzip=false;
		try {
			String unPackZip = getZipPatch(isBackup);
			if(TextUtils.isEmpty(unPackZip)){
				return false;
			}
			LogUtils.LogD(TAG, "zipPath : " + unPackZip);
			File zipDir = new File(unPackZip);
			if (!zipDir.exists()){
				zipDir.mkdirs();
			}
			File targetFile = new File(unPackZip+zipName+ApiConfigAssets._ZIP);

			targetFile.createNewFile();

			LogUtils.LogD(TAG, "zipFile : " + targetFile.getAbsolutePath());

			writeStreamToFile(zipStream,targetFile);

			String documentPath = getDocumentPath(isBackup);

			File documentFile=new File(documentPath);
			if(!documentFile.exists()){
				documentFile.mkdirs();
			}

			LogUtils.LogD(TAG, "documentPath : " + documentFile.getAbsolutePath());

			//src_dir 带解压的文件路径； dest_dir 要解压的地点
			ZipExtractor.unzipFile(unPackZip+zipName+ApiConfigAssets._ZIP, documentPath);

			isUnzip=true;

		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.LogE(TAG, "zipPath e: " + e.getMessage());
		} catch (UnZipException e) {
			LogUtils.LogE(TAG, "zipPath UnZipException e: " + e.getMessage());
		}

		return isUnzip;
	}


	public static boolean CopyFilePath(String backupPath, String path){

		LogUtils.LogD("CopyFilePath", " backupPath : "+backupPath);
		LogUtils.LogD("CopyFilePath", " path : "+path);

		// Clearing first keeps files that are missing from the backup from lingering in the
		// destination.
		deleteFile(new File(path));

		return copyFolder(backupPath,path);
	}

	/**
	 * 将文件copy到指定目录
	 */
	public static boolean copyFolder(String fromFile, String toFile) {
		try {
			File root = new File(fromFile);

			// 目标目录
			File targetDir = new File(toFile);
			// 创建目录
			if(!targetDir.exists()){
				boolean isSucc = targetDir.mkdirs();
				if(!isSucc){
					LogUtils.LogD("--Method--", "copyFolder: cannot create directory.");
					return false;
				}
			}
			// 遍历要复制该目录下的全部文件
			for (String fileName : root.list()) {
				File sourceFile;
				if (fromFile.endsWith(File.separator)) {
					sourceFile = new File(fromFile+fileName);
				} else {
					sourceFile = new File(fromFile + File.separator + fileName);
				}
				if (sourceFile.isDirectory()) {   //如果是子文件夹
					// Subfolder paths are joined with "/"; a failure in any subfolder returns
					// false at once, and files already copied stay in place.
					if (!copyFolder(fromFile + "/" + fileName, toFile + "/"+ fileName)) {
						return false;
					}
				} else if (!sourceFile.exists()) {
					LogUtils.LogD("--Method--", "copyFolder:  oldFile not exist.");
					return false;
				} else if (!sourceFile.isFile()) {
					LogUtils.LogD("--Method--", "copyFolder:  oldFile not file.");
					return false;
				} else if (!sourceFile.canRead()) {
					LogUtils.LogD("--Method--", "copyFolder:  oldFile cannot read.");
					return false;
				} else {
					FileInputStream fileInputStream = new FileInputStream(sourceFile);
					try {
						// A file with the same name in the destination is overwritten.
						FileOutputStream fileOutputStream = new FileOutputStream(toFile + "/" + sourceFile.getName());
						try {
							byte[] buffer = new byte[1024];
							int length;
							while ((length = fileInputStream.read(buffer)) != -1) {
								fileOutputStream.write(buffer, 0, length);
							}
							fileOutputStream.flush();
						} finally {
							// 之后就是关闭输入 输出流
							fileOutputStream.close();
						}
					} finally {
						fileInputStream.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * mkdir creates only the last folder level, and name is appended without a separator, so patch
	 * must already end with one.
	 */
	public static void writeBytes(byte[] bytes, String patch, String name) throws IOException {
		File patchFile = new File(patch);
		if (!patchFile.exists()) {
			patchFile.mkdir();
		}
		File targetFile = new File(TextHelper.joinStrings(patch,name));
		targetFile.createNewFile();
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(targetFile);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		} finally {
			if (bos != null) {
				bos.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**  
	 * 将输入流写入文件
	 */    
	public static void writeStreamToFile(InputStream inputStream, File targetFile) throws IOException { 
		        
		BufferedInputStream bufferstream = null;
		BufferedOutputStream fileoutstream = null;
		FileOutputStream fos = null;
		try {
			bufferstream = new BufferedInputStream(inputStream);      //创建基于文件输入数据流的缓冲输入数据流    
			fos = new FileOutputStream(targetFile);
			fileoutstream = new BufferedOutputStream(fos);
			byte buffer[] = new byte[5120]; //数据缓冲器
			int readcount;        //读取的字节数
			while ((readcount = bufferstream.read(buffer)) != -1) {        //每次读取缓冲器大小的字节数，并重复读取直到为-1
				fileoutstream.write(buffer, 0, readcount);  //每次写出readcount大小的字节数，这样避免了最后不足缓冲器大小而出现乱码    
			}
			fileoutstream.flush();     //刷新缓冲
			
		} finally {
			// Closing the buffered stream also closes the caller's inputStream that it wraps.
			if (bufferstream != null) {    //如果文件输入缓冲输入数据流==null，则无法进行关闭操作，因此跳过try中可能出现的异常
				bufferstream.close();
			}
			if (fileoutstream != null) {
				fileoutstream.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

	} 

	public static Bitmap getImageFromFilePath(String filePath){
		File file=new File(filePath);
		boolean exists = file.exists();
		if(!exists){
			LogUtils.LogD("getImageFromFilePath","exists fail : ");
			return null;
		}

		// decodeFile gives null for content it cannot decode, so null means either a missing or an
		// undecodable file.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if(bitmap!=null) {
			return bitmap;
		}
		return null;
	}

	public static void deleteFile(File file) {
		if(file.isDirectory()) {
			
			File[] files = file.listFiles();
			// An empty directory returns here without being deleted; a directory with entries is
			// removed after its children.
			if(files==null || files.length<1) {
				return;
			}
			for(int i=0;i<files.length;i++) {
				deleteFile(files[i]);
			}
			file.delete();
		} else {
			if(file.exists()) {
				file.delete();
			}
		}
	}

}

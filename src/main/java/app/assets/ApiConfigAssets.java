/*
 * Unpacks a bundled zip of API config files from the app's assets and later reads single config
 * files from the unpacked folder. The outcome is saved in shared preferences under KEY_ASSETS_ZIP,
 * and that saved value gates both steps, so initZipAdsApiConfig has to run before
 * readApiConfigFile can return content. The static loadZipCount only goes up when ZipUtil reports
 * a successful unpack.
 */
package app.assets;

import app.ads.PriceFormatter;

import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;

import ad.response.FileDirs;
import ad.response.LogUtils;

import ads2.AdsFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ApiConfigAssets {

	private static final String TAG="ComAssetsFile";
	private final static String KEY_ASSETS_ZIP = "key_assets_zip";
	private final static String KEY_ROOT_PATH = "key_root_path";

	private static String SPLASH="splash";
	private static String BANNER="banner";
	private static String INSERT="insert";
	private static String FEED="feed";

	public static String API_CONFIG_ZIP_NAME="AdsApiConfig";
	public static String _EN="_en";
	public static String _ZH="_zh";
	public static String _ZIP=".zip";

	private static int loadZipCount;

	public static void setZipFileExists(String unzipCount) {
		UserApp.curApp().setSharePrefParamValue(KEY_ASSETS_ZIP, unzipCount);
	}

	public static void initZipAdsApiConfig(Context context){

		// Any non-empty saved value, including "0", ends the method here, so an unpack that failed
		// once is not tried again on later calls.
		String savedCount = UserApp.curApp().getSharePrefParamValue(KEY_ASSETS_ZIP, null);
		LogUtils.LogD(TAG,"initLocalZip loadNum : "+savedCount);
		if(!TextUtils.isEmpty(savedCount)) {
			return;
		}

		loadAdsApiConfigZip(context);
		LogUtils.LogD(TAG,"initLocalImg loadZipCount : "+loadZipCount);
		// Saves "1" after a successful unpack or "0" after a failed one.
		setZipFileExists(String.valueOf(loadZipCount));

	}
	
	/**
	 * 读取assets下的zip文件，并解压缩
	 */
	private static void loadAdsApiConfigZip(Context ctx){

		String zipName=API_CONFIG_ZIP_NAME+_ZIP;

		InputStream zipStream = null;

		try {
			// A missing asset throws IOException and leaves zipStream null, so the method returns
			// without counting.
			zipStream=ctx.getAssets().open(zipName);
		} catch (IOException e) {
			LogUtils.LogD(TAG,"loadAdsApiConfigZip error 1 : "+e.getMessage());
		}
		if(zipStream==null){
			return;
		}

		// Unpacks into the non-backup folders; only a true result counts as loaded.
		if (ZipUtil.unPackApiConfigZipFile(API_CONFIG_ZIP_NAME,false,zipStream)){
			loadZipCount++;
		}
	}

	public static String readApiConfigFile(Context context, String configName) throws IOException {

		String newRootPath = FileDirs.getLocatDirPath();

		String preRootPath = getRootPath();

		if(!TextUtils.equals(newRootPath,preRootPath)){
			// Keeps the saved root path in step with the current local directory.
			setRootPath(newRootPath);
		}
		String savedCount = UserApp.curApp().getSharePrefParamValue(KEY_ASSETS_ZIP, null);
		// A value that parseInt cannot read falls back to 0, so it is treated like a failed unpack
		// and gives null.
		if(TextUtils.isEmpty(savedCount)||PriceFormatter.parseInt(savedCount,0)==0) {
			return null;
		}

		// The path is the per-zip document folder plus "<appId>_<configName>", e.g. appId "123"
		// and configName "banner" give ".../api_save_document/AdsApiConfig/123_banner".
		StringBuilder builder = TextBuilders.newBuilder(ZipUtil.getDocumentPath(API_CONFIG_ZIP_NAME, false));
		builder.append(File.separator);
		String filePath = MiscUtils.concatThree(builder,
				AdsFacade.getInstance().appId, "_", configName);
		LogUtils.LogD(TAG,"readApiConfigFile filePath: "+filePath);
		File configFile = new File(filePath);
		LogUtils.LogD(TAG,"readApiConfigFile file.exists(): "+configFile.exists());
		if(!configFile.exists()){
			return null;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), "UTF-8"));
		StringBuffer strBuffer = new StringBuffer();
		try {
			String line;
			// readLine drops line breaks and lines are appended with nothing between them, so
			// multi-line content comes back on a single line.
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
		} finally {
			reader.close();
		}

		LogUtils.LogD(TAG,"readFileContent strBuffer: "+strBuffer);

		return strBuffer.toString();
	}

	private static String getRootPath() {
		return UserApp.curApp().getSharePrefParamValue(KEY_ROOT_PATH, null);
	}

	private static void setRootPath(String rootPath) {
		UserApp.curApp().setSharePrefParamValue(KEY_ROOT_PATH, rootPath);
	}

}

/*
 * Prepares a video ad's local media from an AdInfo2 and reports, through VideoStateListener,
 * whether the video is ready to play. setVideoData must run first: it stores the record, marks it
 * offline when getDbtApiResponse is true, and derives the local video file name. load then either
 * downloads the video in a background task or, offline, reads the file already unpacked into the
 * zip document directory. In both cases loadVideoEndImage reads the duration, saves a late frame
 * as an end-cover image, builds the progress tracking map and notifies the listener. loadImage
 * runs alongside, fetching cover and icon images through Volley, or only deriving their names when
 * offline.
 */
package app.video.ad;

import app.ads.FileUtils2;
import app.ads.PriceFormatter;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;
import app.assets.ApiConfigAssets;
import app.assets.ZipUtil;
import ad.response.AdInfo2;
import ad.response.FileDirs;
import ad.response.LogUtils;
import ad.response.UrlUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.self.api.video.SerializableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAd2 {
	/**
	 * Log tag, replaced by the ad's position type in setVideoData.
	 */
	private String ADAPTERTYPE = "video";

	private static final String KEY_VIDEO_FILE_LOAD_TIME = "key_video_file_load_time";
	private static final int VIDEO_FILE_REMOVE_DAY = 7;

	private int mVideoDura; // 获取到的时长也就是我们展示的时长（秒）

	/**
	 * Keys are seconds remaining, as strings, mapped to the ad's tracking value; filled only by
	 * setPgtMap in percent mode.
	 */
	private Map<String, Object> mPgtMap = new HashMap<String, Object>();
	/**
	 * Replaced wholesale by the ad's own map in setVideoData.
	 */
	private Map<String, Object> mEvtMap = new HashMap<String, Object>();

	private String mVideoEndFileName; // 视频结束覆盖页文件名
	private String mIconFileName; // 视频Icon图文件名
	private String mCadStartFileName;
	private String mCadEndFileName;
	/**
	 * All video and end-frame paths are built from this name, joined to the zip document directory
	 * when offline or to FileDirs' local directory otherwise.
	 */
	private String mVurlFileName;

	private AdInfo2 mData;

	/**
	 * Set to true only in setVideoData; it picks the directory and naming rule used for every
	 * file.
	 */
	private boolean isOffline = false;// 离线广告

	private VideoStateListener mVideoStateListener;

	public VolleySingleton volleySingleton;

	public interface VideoStateListener {
		void LoadSuccess(Boolean state);
	}

	/**
	 * Recurses into directories and deletes only the regular files it finds, so the directory tree
	 * itself stays; an empty or missing path is a no-op.
	 */
	public static void deleteFile(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null || files.length < 1) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		} else if (dir.exists()) {
			dir.delete();
		}
	}

	public VideoAd2(Context context) {
		volleySingleton = VolleySingleton.getInstance(context
				.getApplicationContext());

	}

	public String getCadStartFile() {
		return mCadStartFileName;
	}

	/**
	 * Returns the cover file name only when that file exists in the directory for the current
	 * mode; otherwise it falls back to the frame captured from the video, which stays null until
	 * loadVideoEndImage has succeeded.
	 */
	public String getCadEndFile() {
		boolean check = false;
		if (!TextUtils.isEmpty(mCadEndFileName)) {
			File checkFile = null;
			if (isOffline) {
				String filePath = ZipUtil.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME, false)
						+ File.separator + mCadEndFileName;
				checkFile = new File(filePath);
			} else {
				checkFile = new File(FileDirs.getLocatDirPath() + File.separator
						+ mCadEndFileName);
			}
			if (checkFile.exists()) {
				check = true;
			}
		}

		if (check) {
			return mCadEndFileName;
		}else{
			return mVideoEndFileName;
		}
	}

	public String getIconFile() {
		return mIconFileName;
	}

	public void setVideoStateListener(VideoStateListener videoStateListener) {
		mVideoStateListener = videoStateListener;
	}

	public int getVideoDura() {
		return mVideoDura;
	}

	public int getClickPosType() {
		// Needs setVideoData to have run first, as do the other getters that read mData.
		return mData.getClickPositionType();
	}

	public Serializable getTrackMap() {

		Map<String, Object> trackMap = mData.getTracking();

		return getSerializableMap(trackMap);
	}

	/**
	 * Wraps the map so it can travel in a Bundle; VideoAdAction.getSerializableMap unwraps it by
	 * the same key.
	 */
	public static Serializable getSerializableMap(Map<String, Object> map) {
		SerializableMap myMap = new SerializableMap();

		myMap.setMap(map);

		return myMap;

	}

	public Serializable getPgtMap() {
		return getSerializableMap(mPgtMap);
	}

	public Serializable getEvtMap() {
		return getSerializableMap(mEvtMap);
	}

	public int getUrlAtt() {
		// Throws NumberFormatException if the action type is not numeric; VideoAdAction treats 1
		// and 3 specially.
		return Integer.parseInt(mData.getActionType());
	}

	public String getUrlAtu() {

		//防止链接中有null
		String urlAtu = PriceFormatter.getString(mData.getUrlAction().get("atu"), null);

		if (urlAtu != null) {
			urlAtu = urlAtu.replaceAll(" ", "");
		}
		return urlAtu;
	}

	public String getDeepLink() {
		String urlAtu = mData.getAdDeepLink();

		if (urlAtu != null) {
			urlAtu = urlAtu.replaceAll(" ", "");
		}
		return urlAtu;
	}

	/**
	 * Null entries are kept as null and spaces are stripped from the rest; with no deep links the
	 * result is an empty list.
	 */
	public Serializable getDeepLinkList() {
		List<String> deepList = mData.getAdDeepLinkList();
		List<String> filterDeepList = new ArrayList<String>();

		if (null != deepList && deepList.size() > 0) {
			for (String deepUrl : deepList) {
				if(deepUrl!=null)
					deepUrl = deepUrl.replaceAll(" ", "");
				filterDeepList.add(deepUrl);

			}
		}
		return (Serializable) filterDeepList;
	}

	public String getDlPkg() {
		return mData.getDownloadPackageName();
	}

	public int getKeepTime() {
		return mData.getVideoKeep();
	}

	public String getSubhead() {
		return mData.getSubhead();
	}

	public String getTitle() {
		return mData.getTitle();
	}

	public String getText() {
		return mData.getText();
	}

	public boolean isOffline() {
		return isOffline;
	}

	public String getFilePath() {
		if (isOffline) {
			return ZipUtil.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME, false)
					+ File.separator + mVurlFileName;
		} else {
			return FileDirs.getLocatDirPath() + File.separator
					+ mVurlFileName;
		}
	}

	/**
	 * The offline flag must be set before setVideoFileName, because it decides which naming rule
	 * applies.
	 */
	public void setVideoData(AdInfo2 info) {
		mData = info;
		if (mData.getDbtApiResponse() == true) {
			isOffline = true;
		}
		String positionType;
		positionType = mData.getPositionType();
		ADAPTERTYPE = positionType;
		setVideoFileName();
		setEvtMap();
	}

	/**
	 * loadImage starts immediately and does not wait for the video download to finish.
	 */
	public void load() {
		if (!isOffline) {
			new VideoDownloadTask().execute();
		} else {
			loadVideoEndImage();
		}
		loadImage();
	}

	private void setEvtMap() {
		mEvtMap = mData.getVideoEvt();
	}

	/**
	 * Percent mode only: each key is turned into seconds remaining, e.g. duration 30 and key "25"
	 * give 30*25/100 = 7, then 30 - 7 = 23, stored as "23". A non-numeric key throws, which
	 * loadVideoEndImage's catch turns into a failure report.
	 */
	private void setPgtMap() {
		String date = mData.getVideoPgty();

		// 检测到百分比模式追踪
		if (TextUtils.equals("percent", date)) {
			Map<String, Object> pgtdMap = mData.getVideoPgtd();
			Set<Entry<String, Object>> set = pgtdMap.entrySet();
			Iterator<Entry<String, Object>> iter = set.iterator();
			while (iter.hasNext()) {
				Entry<String, Object> item = iter.next();
				// 获取到百分比的int值
				int percent = Integer.parseInt(item.getKey());
				// 反向计算时间秒数
				int time = mVideoDura * percent / 100;
				time = mVideoDura - time;

				mPgtMap.put(String.valueOf(time), item.getValue());
			}
		}
	}

	/**
	 * The argument is only a fallback: the ad's own duration wins unless it is below 1, e.g. an ad
	 * value of 0 and a 15000 ms file give 15.
	 */
	private void setVideoDura(int videoDura) {
		mVideoDura = mData.getVideoVdura();
		LogUtils.LogD(ADAPTERTYPE, "setVideoDura mVideoDura :" + mVideoDura);
		if (mVideoDura < 1) {
			mVideoDura = videoDura;
		}
	}

	/**
	 * Offline names come from the URL path so they match the unpacked files; online names come
	 * from UrlUtils with ".mp4".
	 */
	private void setVideoFileName() {
		//缓存
		if (isOffline) {
			mVurlFileName = getApiFileName(mData.getVideoVurl());
		} else {
			mVurlFileName = UrlUtils.getUrlFileName(
					mData.getVideoVurl(), ".mp4");
		}
	}



	/**
	 * 只通过url的path设置文件名，用于api缓存使用，不能用和随机数设置的文件名。
	 */
	public String getApiFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		URL downurl;
		String filename = null;
		try {
			downurl = new URL(url);
			String path = downurl.getPath();
			Pattern p = Pattern.compile("[/?:]");
			Matcher m = p.matcher(path);
			filename = m.replaceAll("").trim();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		LogUtils.LogD(ADAPTERTYPE, "getApiFileName " + filename);
		return filename;
	}

	/**
	 * Any exception here, such as a missing file, null duration metadata or a name without a dot,
	 * takes the catch branch, which deletes the video file and reports false.
	 */
	private void loadVideoEndImage() {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			if (isOffline) {
				String filePath = ZipUtil
						.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME, false)
						+ File.separator + mVurlFileName;
				File checkFile = new File(filePath);
				LogUtils.LogD(ADAPTERTYPE, "loadVideoEndImage filePath :"
						+ filePath);
				LogUtils.LogD(ADAPTERTYPE, "loadVideoEndImage exists :"
						+ checkFile.exists());
				media.setDataSource(filePath);
			} else {
				media.setDataSource(FileDirs.getLocatDirPath()
						+ File.separator + mVurlFileName);
			}

			// Metadata duration is in milliseconds, so dividing by 1000 gives seconds.
			setVideoDura(Integer.valueOf(media
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
			// The time is in microseconds, so 15 seconds becomes 15,000,000; OPTION_CLOSEST_SYNC
			// takes the nearest sync frame, which can lie before that point.
			Bitmap bitmap = media.getFrameAtTime(mVideoDura * 1000 * 1000,
					MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			String endiconUrl = mVurlFileName;
			int index = endiconUrl.lastIndexOf(".");
			// "ad123.mp4" becomes "ad123.jpg"; the bytes saved under this name are PNG-encoded.
			mVideoEndFileName = endiconUrl.substring(0, index) + ".jpg";
			LogUtils.LogD(ADAPTERTYPE,
					"loadVideoEndImage mVideoEndFileName :" + mVideoEndFileName);

			File checkFile = null;
			if (isOffline) {
				String filePath = ZipUtil
						.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME, false)
						+ File.separator + mVideoEndFileName;
				checkFile = new File(filePath);
			} else {
				checkFile = new File(FileDirs.getLocatDirPath()
						+ File.separator + mVideoEndFileName);
			}

			LogUtils.LogD(ADAPTERTYPE,
					"loadVideoEndImage mVideoEndFileNamePath :"
							+ checkFile.getAbsolutePath());
			// The frame is written only when no file exists yet, so an earlier capture is reused.
			if (!checkFile.exists()) {
				if (isOffline) {
					saveApiCadImg(bitmap, mVideoEndFileName);
				} else {
					saveCadImg(bitmap, mVideoEndFileName);
				}

			}

			String videoDuration = media
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			int time = Integer.valueOf(videoDuration) / 1000;

			LogUtils.LogD(ADAPTERTYPE, "loadVideoEndImage time :" + time);

			setVideoDura(time);
			// Must follow setVideoDura, since the percent conversion scales by mVideoDura.
			setPgtMap();

			if (mVideoStateListener != null) {
				mVideoStateListener.LoadSuccess(true);
			}

		} catch (Exception e) {
			LogUtils.LogD(ADAPTERTYPE, "loadVideoEndImage e :" + e.toString());
			// The file is removed so the next online load downloads it again instead of treating
			// the broken file as complete.
			String mFilePath = FileDirs.getLocatDirPath()
					+ File.separator + mVurlFileName;
			File fdelete = new File(mFilePath);
			if (fdelete.exists()) {
				fdelete.delete();
			}

			if (mVideoStateListener != null) {
				mVideoStateListener.LoadSuccess(false);
			}

		} finally {
			// Releases the retriever on both success and failure.
			FileUtils2.releaseQuietly(media);
		}
	}

	private void saveApiCadImg(Bitmap bm, String imgName) {
		if (bm == null) {
			LogUtils.LogD(ADAPTERTYPE, "获取视频覆盖页为空");
		} else {
			LogUtils.LogD(ADAPTERTYPE, "获取视频覆盖页成功");
			// Writes into the zip document directory, though the null check is on FileDirs' local
			// directory.
			if (FileDirs.getLocatDirPath() != null) {
				String apkDir =ZipUtil.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME,false);
				String filePath = MiscUtils.concatTwo(TextBuilders.newBuilder(apkDir), File.separator, imgName);
				File imgFile = new File(filePath);

				FileOutputStream out = null;
				try {
					out = new FileOutputStream(imgFile);
					// PNG透明，但是压缩成JPEG背景是黑色的
					bm.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					FileUtils2.closeQuietly(out);
				}
			}
		}
	}

	private void saveCadImg(Bitmap bm, String imgName) {
		if (bm == null) {
			LogUtils.LogD(ADAPTERTYPE, "获取视频覆盖页为空");
		} else {
			LogUtils.LogD(ADAPTERTYPE, "获取视频覆盖页成功");
			String apkDir = FileDirs.getLocatDirPath();
			if (apkDir != null) {
				String filePath = MiscUtils.concatTwo(TextBuilders.newBuilder(apkDir), File.separator, imgName);
				File imgFile = new File(filePath);

				FileOutputStream out = null;
				try {
					out = new FileOutputStream(imgFile);
					// PNG透明，但是压缩成JPEG背景是黑色的
					bm.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					FileUtils2.closeQuietly(out);
				}
			}
		}
	}

	/**
	 * Only the first entry's "cAdRes" is used as the cover URL.
	 */
	private void loadImage() {
		List<Map<String, Object>> cadName = mData.getVideoCadType();
		if (cadName == null || cadName.size() < 1) {
			return;
		}

		String cadUrl = (String) cadName.get(0).get("cAdRes");

		LogUtils.LogD(ADAPTERTYPE, "loadImage cadRes : " + cadUrl);
		if (!TextUtils.isEmpty(cadUrl)) {
			if (isOffline){
				mCadEndFileName = getApiFileName(cadUrl);
			}else {
				mCadEndFileName = UrlUtils.getUrlFileName(cadUrl,
						".jpg");
				downImg(cadUrl, mCadEndFileName);
			}

		}
		if(isOffline){
			if(!TextUtils.isEmpty(mData.getIcon())){
				mIconFileName = getApiFileName(mData.getIcon());
			}
		}else{
			String iconUrl = mData.getIconUrl();
			LogUtils.LogD(ADAPTERTYPE, "loadImage iconRes : " + iconUrl);
			if (!TextUtils.isEmpty(iconUrl)) {
				mIconFileName = UrlUtils.getUrlFileName(iconUrl,
						".jpg");
				downImg(iconUrl, mIconFileName);
			}
		}



	}

	/**
	 * An existing file skips the request, so cached images are not fetched again; saving happens
	 * later on Volley's callback, after load has returned.
	 */
	private void downImg(String url, String fileName) {
		File imgFile = new File(MiscUtils.concatTwo(TextBuilders.newBuilder(FileDirs.getLocatDirPath()), File.separator, fileName));
		if (!imgFile.exists()) {
			CadImageListener listener = new CadImageListener();
			listener.setPathName(fileName); // 设置图片名称到listener
			ImageRequest imgRequest = new ImageRequest(url,
					listener, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
					doCadFail);
			volleySingleton.addToRequestQueue(imgRequest);

		}
	}

	/**
	 * Failures are only logged; getCadEndFile then falls back to the captured frame.
	 */
	private Response.ErrorListener doCadFail =

			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.LogD(ADAPTERTYPE, "网络请求视频覆盖页失败");
				}
			};

	/**
	 * One listener per request, carrying the target file name because Volley's callback receives
	 * only the bitmap.
	 */
	public class CadImageListener implements Response.Listener<Bitmap> {
		private String filename;

		private CadImageListener() {
		}

		private void setPathName(String pathname) {
			filename = pathname;
		}

		public void onResponse(Bitmap bitmap) {
			String msg = TextBuilders.newBuilder("网络请求视频覆盖页成功 filename : ").append(filename).toString();
			LogUtils.LogD(ADAPTERTYPE, msg);

			saveCadImg(bitmap, filename);

		}
	}

	public class VideoDownloadTask extends AsyncTask {
		private VideoDownloadTask() {
		}

		/**
		 * An existing file counts as complete. Otherwise it is created, then filled in 1 KB
		 * chunks; on any error the partial file is deleted so a truncated video is not reused, and
		 * false is returned.
		 */
		public Boolean doInBackground(Object... arg0) {
			String task_msg = TextBuilders.newBuilder("开始处理视频广告 file : ").append(mVurlFileName).toString();
			LogUtils.LogD(ADAPTERTYPE, task_msg);
			String filePath = FileDirs.getLocatDirPath()
					+ File.separator + mVurlFileName;
			File file = new File(filePath);
			InputStream inStream = null;
			OutputStream outin = null;
			try {

				if (file.exists()) {
					LogUtils.LogD(ADAPTERTYPE, "file.exists() true ");
				} else {
					file.createNewFile();
					URL url = new URL(mData.getVideoVurl());
					URLConnection conn = url.openConnection();
					inStream = conn.getInputStream();
					byte[] buf = new byte[1024];
					int len;
					outin = new FileOutputStream(file);
					while ((len = inStream.read(buf)) != -1) {
						outin.write(buf, 0, len);
					}
					outin.close();
					inStream.close();

					task_msg = "开始处理视频广告end : ";
					LogUtils.LogD(ADAPTERTYPE, task_msg);

				}

			} catch (Exception e) {
				e.printStackTrace();
				if (file.exists()) {
					file.delete();
				}
				String exception = TextBuilders.newBuilder("开始处理视频广告 e : ").append(e.getMessage()).toString();
				LogUtils.LogD(ADAPTERTYPE, exception);

				return false;

			} finally {
				FileUtils2.closeQuietly(outin);
				FileUtils2.closeQuietly(inStream);
			}
			return true;
		}

		/**
		 * Success continues to loadVideoEndImage; failure goes straight to the listener with
		 * false.
		 */
		public void onPostExecute(Object result) {
			Boolean flag = (Boolean) result;

			if (flag) {
				loadVideoEndImage();
			} else {
				if (mVideoStateListener != null) {
					mVideoStateListener.LoadSuccess(false);
				}
			}

		}

	}
}

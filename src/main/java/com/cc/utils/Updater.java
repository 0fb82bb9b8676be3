/*
 * Checks connectivity, fetches an update descriptor whose URL is read from the application's
 * manifest meta-data, and parses it with a namespace-aware SAX parser into a Software object. It
 * can also download a package into the external storage root and open it with the system
 * installer. getDataSource records the saved file in apkFile and openFile reads that field, so a
 * download must complete before openFile is called.
 */
package com.cc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.cc.utils.network.SAXHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * 软件更新：检查网络，取得并解析更新信息，下载安装包并打开安装。
 * 更新信息的地址在 AndroidManifest.xml 的 meta-data "update_url" 里。
 */
public class Updater {
	private static final String UPDATE_URL_KEY = "update_url";

	private Context context;
	/**
	 * Stays null until a download has finished copying.
	 */
	private File apkFile = null;

	public Updater(Context context) {
		this.context = context;
	}

	// 网络是否连通
	public boolean CheckNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that is checked before
		// isConnected.
		return (info != null) && info.isConnected();
	}

	// 取得并解析更新信息，失败返回 null
	public Software getUpdateInfo() {
		// Every exception from reading the meta-data, opening the URL or parsing is caught below,
		// so callers see only a null result on failure.
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String url = ai.metaData.getString(UPDATE_URL_KEY);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);// SAXHandler 读 localName
			SAXHandler handler = new SAXHandler();
			InputStream in = new URL(url).openStream();
			try {
				factory.newSAXParser().parse(in, handler);
			} finally {
				// Closed in finally so that a parse error does not leave the connection open.
				in.close();
			}
			return handler.getSw();
		} catch (Exception e) {
			Log.d("vrix", "getUpdateInfo failed: " + e);
			return null;
		}
	}

	// 下载安装包到外部存储
	public void getDataSource(String url) throws Exception {
		URL source = new URL(url);
		// Saves under the last segment of the URL path: a path /files/ccplayer.apk becomes
		// ccplayer.apk in the storage root, replacing any file of that name.
		File file = new File(Environment.getExternalStorageDirectory(), new File(source.getPath()).getName());
		InputStream in = source.openStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int len;
				// Writes only len bytes, so a short read does not copy stale buffer contents.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		// Set only after both streams close without error; a failed download leaves the earlier
		// value in place.
		apkFile = file;
	}

	// 打开下载的安装包
	public void openFile() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the activity start from a context that is not itself an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}

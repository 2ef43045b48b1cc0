/*
 * Shares a local picture through the platform send-image intent, optionally aimed directly at the
 * com.tencent.mm package. It also copies a picture into the public DCIM folder and registers it
 * with the media store, and checks whether a package is installed. The methods are independent
 * static helpers with no shared state, and both share overloads end in the four-argument form.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

	public static final String PACKAGE_WECHAT = "com.tencent.mm";
	public static final String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";
	public static final String PACKAGE_QZONE = "com.qzone";
	public static final String PACKAGE_SINA = "com.sina.weibo";
	public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

	public static void shareWeChatByIntent(Context context, String pictureFile, boolean isFriend) {

		// Passes checkInstall as false, so no install check is made, no component is pinned and
		// the system chooser picks the receiver.
		shareWeChatByIntent(context, pictureFile, isFriend, false);
	}

	/**
	 *
	 * @param context      上下文
	 * @param pictureFile  本地文件
	 * @param isFriend     是否分享到朋友圈
	 * @param checkInstall 是否检查微信安装并直接打开微信分享界面
	 */
	public static void shareWeChatByIntent(Context context, String pictureFile, boolean isFriend, boolean checkInstall) {

		// The SDK is queried only when checkInstall is true; if the app is missing, a toast is
		// shown and the method returns before any intent is built.
		if (checkInstall) {
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID", false);
			if (!iwxapi.isWXAppInstalled()) {
				Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Uri imageUri;
		// From API 24 a file URI cannot be passed to another app, so a FileProvider content URI is
		// tried first under the authority literal. If that authority is not configured or the path
		// lies outside its roots, getUriForFile throws and the code falls back to a file URI.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			try {
				imageUri = FileProvider.getUriForFile(context, "com.ttjz.fileprovider", new File(pictureFile));
			} catch (Throwable throwable) {
				imageUri = Uri.fromFile(new File(pictureFile));
			}
		} else {
			imageUri = Uri.fromFile(new File(pictureFile));
		}
		Intent intent = new Intent();
		// With checkInstall the intent targets one activity of that package: ShareToTimeLineUI
		// when isFriend is true, ShareImgUI otherwise.
		if (checkInstall) {
			ComponentName comp = null;
			if (isFriend) {
				comp = new ComponentName("com.tencent.mm",
										  "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			} else {
				comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			}
			intent.setComponent(comp);
		}
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no activity resolves, startActivity throws and a toast is shown instead of crashing.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "无可分享平台", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Re-encodes the picture as a quality-100 JPEG named by the current millisecond time. It goes
	 * under DCIM/Camera when Build.BRAND exactly equals the compared string, and under DCIM
	 * otherwise. A decode failure or write error is only logged, but the scan broadcast is still
	 * sent and the File is still returned.
	 */
	public static File saveSharePic(Context context, String pictureFile) {
		Bitmap bitmap = BitmapFactory.decodeFile(pictureFile);
		String imageName = System.currentTimeMillis() + ".jpg";
		String path;
		if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
			path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageName;
		} else {  // 其他手机
			path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + imageName;
		}
		File file = new File(path);
		FileOutputStream outputStream = null;
		try {
			// A null bitmap becomes an IOException so it takes the same log-only path as a write
			// failure.
			if (bitmap == null) {
				throw new IOException("Cannot decode image: " + pictureFile);
			}
			outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageName, null);
		} catch (IOException e) {
			new LogUtil(e.getMessage());
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (outputStream != null) {
				Utility.closeSilent(outputStream);
			}
		}
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
		context.sendBroadcast(intent);
		return file;
	}

	/**
	 * 判断相应的App有没有被安装
	 *
	 * @param packageName 包名
	 * @return 已安装返回true
	 */
	public static boolean checkInstall(Activity context, String packageName) {
		// getPackageInfo throws NameNotFoundException for an absent package, which is the only way
		// to reach false.
		try {
			synchronized (context.getClass()) {
				PackageManager manager = context.getPackageManager();
				manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			}
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

}

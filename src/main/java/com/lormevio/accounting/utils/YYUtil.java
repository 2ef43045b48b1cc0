/*
 * Produces a device identifier string for the app, and can record identifier fields to a JSON file
 * on external storage. Until the agreement flag in JZApp's config data is set, getDeviceId and
 * getUUID read no device identifiers and instead return an app-generated random UUID kept in
 * preferences. After agreement, getDeviceId picks a chain by API level that tries IMEI, then OAID
 * or Android ID, then GUID, while getUUID caches its first non-empty result under the "uuid"
 * preference. saveDeviceInfoToSDCard reads the existing file through getSavedDeviceInfo and merges
 * non-empty new values over it before rewriting. Hex helpers convert between byte arrays and hex
 * strings.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.jz.JZApp;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.jz.base_api.PreferenceUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.NetworkInterface;
import java.util.UUID;

import org.json.JSONObject;

public final class YYUtil {

  private static final String TAG = "YYUtil";
  private static final String SP_DEVICE_ID_NAME = "YY_DEVICE_ID_11";
  private static final String DEVICE_FILE_NAME = "yyid11";

  /**
   * Closes the stream if it is non-null and swallows any exception, so a close failure cannot
   * replace the result the caller already has.
   */
  private static void closeSilent(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception e) {
      }
    }
  }

  public static String getDeviceId(Context context) {
    // The agreement check comes first so no hardware identifier is read before consent; the id
    // returned here stays the same across calls because getAppUUid stores it.
    if (!JZApp.getConfigData().ismHasAgree()) {
      return getAppUUid();
    }

    String deviceId;
    if (Build.VERSION.SDK_INT < 23) {
      deviceId = getDeviceIdLess23(context);
    } else if (Build.VERSION.SDK_INT == 23) {
      deviceId = getDeviceId23(context);
    } else {
      deviceId = getDeviceIdHigh23(context);
    }

    // Unlike the pre-consent path, this random UUID is not stored, so each call that finds no
    // identifier returns a different value.
    if (TextUtils.isEmpty(deviceId)) {
      return UUID.randomUUID().toString();
    } else {
      return deviceId;
    }
  }

  private static String getDeviceIdLess23(Context context) {
    String deviceId = DeviceIdentifier.getIMEI(context);

    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    deviceId = DeviceIdentifier.getAndroidID(context);

    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    deviceId = DeviceIdentifier.getGUID(context);

    return deviceId;
  }


  private static String getDeviceId23(Context context) {
    String deviceId = DeviceIdentifier.getIMEI(context);

    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    deviceId = DeviceIdentifier.getAndroidID(context);

    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    deviceId = DeviceIdentifier.getGUID(context);

    return deviceId;
  }

  private static String getDeviceIdHigh23(Context context) {
    // high than 6.0
    String deviceId = DeviceIdentifier.getIMEI(context);
    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    // When OAID is supported, the Android ID is not tried at all.
    if (DeviceID.supportedOAID(context)) {
      deviceId = DeviceIdentifier.getOAID(context);
    } else {
      deviceId = DeviceIdentifier.getAndroidID(context);
    }

    // A value beginning with "0000" is treated like an empty one, and the GUID is used instead.
    if (!TextUtils.isEmpty(deviceId) && !deviceId.startsWith("0000")) {
      return deviceId;
    }

    deviceId = DeviceIdentifier.getGUID(context);

    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    if (deviceId.length() > 33) {
      deviceId = deviceId.substring(0, 32);
    }

    return deviceId;
  }

  private static String getMacJavaApi() {
    try {
      // If there is no "wlan0" interface, getByName returns null, and the exception on the next
      // line is caught below, giving null.
      NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
      byte[] hardwareAddress = networkInterface.getHardwareAddress();
      if (hardwareAddress == null) {
        return null;
      }
      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < hardwareAddress.length; i++) {
        if (i != 0) {
          stringBuilder.append("-");
        }
        // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and "ff",
        // while byte 5 gives "5", which is padded below to "05". Bytes {-1, 5} yield "FF-05".
        String hex = Integer.toHexString(hardwareAddress[i] & 255);
        if (hex.length() == 1) {
          hex = new StringBuilder().append("0").append(hex).toString();
        }
        stringBuilder.append(hex);
      }
      return stringBuilder.toString().toUpperCase();
    } catch (Exception exception) {
      Log.w("YYUtil", "getMacJavaApi failed!", exception);
      return null;
    }
  }

  /**
   * Returns five slots in the order ver, imei, androidId, mac, advId. If read permission is
   * missing, the file is not readable, or parsing fails, all five slots are null. Only the first
   * line of the file is parsed, and optString gives "" for absent keys.
   */
  private static String[] getSavedDeviceInfo(Context context) {
    try {
      if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(
          "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
        return new String[5];
      }
      File file =
          new File(Environment.getExternalStorageDirectory(), "Android/yyuid");
      if (file.exists() && file.isFile() && file.canRead()) {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        try {
          JSONObject jsonObject = new JSONObject(bufferedReader.readLine());
          return new String[]{jsonObject.optString("ver"), jsonObject.optString("imei"),
              jsonObject.optString("androidId"), jsonObject.optString("mac"),
              jsonObject.optString("advId")};
        } finally {
          closeSilent(bufferedReader);
        }
      }
    } catch (Exception exception) {
      Log.w("YYUtil", "getSavedDeviceInfo failed!", exception);
    }
    return new String[5];
  }

  public static boolean saveDeviceInfoToSDCard(Context context, String imei, String androidId, String mac,
      String advId) {
    try {
      if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(
          "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
      // Each slot keeps the stored value when the new argument is empty, so passing null for a
      // field never erases what the file already holds.
      String[] savedDeviceInfo = getSavedDeviceInfo(context);
      if (TextUtils.isEmpty(imei)) {
        imei = savedDeviceInfo[1];
      }
      savedDeviceInfo[1] = imei;
      savedDeviceInfo[2] = TextUtils.isEmpty(androidId) ? savedDeviceInfo[2] : androidId;
      savedDeviceInfo[3] = TextUtils.isEmpty(mac) ? savedDeviceInfo[3] : mac;
      savedDeviceInfo[4] = TextUtils.isEmpty(advId) ? savedDeviceInfo[4] : advId;
      File file =
          new File(Environment.getExternalStorageDirectory(), "Android/yyuid");
      File parentFile = file.getParentFile();
      if (!parentFile.exists()) {
        parentFile.mkdirs();
      }
      // Writes only when the file already exists as a writable regular file; mkdirs creates only
      // the parent directory, not the file itself.
      if (!file.exists() || !file.isFile() || !file.canWrite()) {
        return false;
      }
      FileWriter fileWriter = new FileWriter(file);
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("ver", "2.0.3");
      jsonObject.put("imei", savedDeviceInfo[1]);
      jsonObject.put("androidId", savedDeviceInfo[2]);
      jsonObject.put("mac", savedDeviceInfo[3]);
      jsonObject.put("advId", savedDeviceInfo[4]);
      // The JSON is written as a single line, which matches getSavedDeviceInfo, since that method
      // parses only the first line.
      fileWriter.write(jsonObject.toString());
      closeSilent(fileWriter);
      return true;
    } catch (Exception exception) {
      Log.w("YYUtil", "saveDeviceIdToSDCard failed!", exception);
    }
    return false;
  }

  public static String byteToHex(byte[] bytes) {
    char[] hexID = "0123456789ABCDEF".toCharArray();
    if (bytes == null) {
      return "";
    }
    StringBuilder stringBuffer = new StringBuilder(bytes.length * 2);
    // length counts down from bytes.length, so bytes.length - length walks the indexes from 0
    // upward. For byte -85 (0xAB), >> 4 gives -6 and & 15 gives 10 ('A'), and the low nibble & 15
    // gives 11 ('B'), producing "AB". Null input gives "".
    for (int length = bytes.length; length > 0; length--) {
      stringBuffer.append(hexID[(bytes[bytes.length - length] >> 4) & 15]).append(
          hexID[bytes[bytes.length - length] & 15]);
    }
    return stringBuffer.toString();
  }

  public static byte[] hexToByte(String hex) {
    // An odd trailing character is ignored because length rounds down. For example, "1f7" yields
    // one byte: 1*16 + 15 = 31.
    int length = hex.length() / 2;
    byte[] bytes = new byte[length];
    int value = 0;
    for (int index = 0; index < length; index++) {
      value = (charHexIndex(hex.charAt(index * 2)) * 16) + charHexIndex(hex.charAt((index * 2) + 1));
      bytes[index] = (byte) value;
    }
    return bytes;
  }

  /**
   * Maps '0'-'9' to 0-9 and 'A'-'F' or 'a'-'f' to 10-15. For example, 'C' gives 67 - 65 + 10 = 12,
   * and 'f' gives 102 - 97 + 10 = 15.
   */
  private static int charHexIndex(char c) {
    int i;
    if (c < 'a') {
      if (c < 'A') {
        return c - '0';
      } else {
        i = 'A';
      }
    } else {
      i = 'a';
    }
    return (c - i) + 10;
  }

  public static String getUUID(Context context) {
    if (!JZApp.getConfigData().ismHasAgree()) {
      return getAppUUid();
    }

    // A cached value ends the lookup here, so the first non-empty id found is returned on every
    // later call.
    String uuid = PreferenceUtil.getSpData(context, "uuid", "");
    if(!TextUtils.isEmpty(uuid)){
      return uuid;
    }

    String deviceId = DeviceIdentifier.getIMEI(context);

    if (DeviceID.supportedOAID(context)) {
      deviceId = DeviceIdentifier.getOAID(context);
    } else {
      deviceId = DeviceIdentifier.getAndroidID(context);
    }

    // The GUID is used only when the OAID or Android ID is empty. An empty final result is
    // returned but not cached, so the next call tries again.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = DeviceIdentifier.getGUID(context);
    }
    if (!TextUtils.isEmpty(deviceId)){
      PreferenceUtil.setSpData(context, "uuid", deviceId);
    }

    return deviceId;
  }

  private static String getAppUUid(){
    // Uses the application context and its own key "com.ttjzuuid", which is separate from the
    // "uuid" key used after consent. The first call creates and stores a random UUID.
    String uuid = PreferenceUtil.getSpData(JZApp.getApp(), "com.ttjzuuid");

    if(TextUtils.isEmpty(uuid)){
      uuid = UUID.randomUUID().toString();
      PreferenceUtil.setSpData(JZApp.getApp(), "com.ttjzuuid", uuid);
    }

    return uuid;
  }
}

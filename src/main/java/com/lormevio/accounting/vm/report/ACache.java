/*
 * Key-value cache with one file per key under an "ACache" folder in the app cache directory,
 * shared through a lazily created singleton. Each file starts with an 8-byte expiry time in
 * milliseconds, where 0 means never, followed by the payload. Strings and JSON arrays are stored
 * as UTF-8 text and other values through Java serialization. A value must be read back with the
 * getter that matches how it was written.
 */
package com.lormevio.accounting.vm.report;

import android.content.Context;

import com.lormevio.accounting.utils.DigestUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Small key-value cache in files under the app's cache directory. Each entry may carry a lifetime
 * in seconds; an expired entry is deleted when read and reads as null.
 */
public class ACache {
    private static ACache sInstance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            // The application context is used only to find the cache directory; no context is
            // stored.
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    private File file(String key) {
        // The key never becomes part of a path itself; only its MD5 digest from DigestUtil names
        // the file.
        return new File(dir, DigestUtil.getDigest(key, "MD5"));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // For example, saveTime 60 at time T stores T + 60000; multiplying by 1000L in long avoids
        // int overflow for lifetimes over about 24.8 days. A saveTime of 0 or less stores 0, which
        // never expires.
        long expire = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expire);
            out.write(data);
        } catch (IOException ignored) {
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long expire = in.readLong();
            if (expire != 0 && expire < System.currentTimeMillis()) {
                in.close();
                f.delete();
                return null;
            }
            // The payload length is the file length minus the 8-byte header; for example, a
            // 108-byte file yields 100 bytes.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), 0);
    }

    public void put(String key, JSONArray value, int saveTime) {
        write(key, value.toString().getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(value);
        } catch (IOException e) {
            return;
        }
        write(key, bos.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public JSONArray getAsJSONArray(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        // Any failure, including a stored class that can no longer be loaded, reads as null just
        // like a missing key.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}

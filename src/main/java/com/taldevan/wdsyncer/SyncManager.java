/*
 * WebDAV client for making folders (MKCOL), uploading (PUT), downloading into the local backup
 * folder (GET), deleting (DELETE) and listing a folder (PROPFIND). Each call starts its own
 * thread, builds its request through request(), which reads SyncConfig again each time so changed
 * settings apply to the next call, and reports one onSuccess or onError. HTTP failures are
 * reported as "code message", and any exception as its message. All instances share one static
 * OkHttpClient. The constructor creates the local folders that downloadString writes into.
 */
package com.taldevan.wdsyncer;

import android.content.Context;
import android.text.TextUtils;

import com.taldevan.wdsyncer.api.OnListFileListener;
import com.taldevan.wdsyncer.api.OnSyncResultListener;
import com.taldevan.wdsyncer.model.DavData;
import com.taldevan.wdsyncer.utils.DavFileDirCreate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * WebDAV client for the backup folder. Each call runs on its own new thread, and the listener is
 * called on that thread.
 */
public class SyncManager {
    public static final String PATH = "jz_backup";

    private static final String DAV_NS = "DAV:";
    /**
     * Asks for all properties of each entry. parseMultiStatus reads href, displayname,
     * getcontentlength, getlastmodified, getcontenttype, status and collection from the answer.
     */
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<d:propfind xmlns:d=\"DAV:\"><d:allprop/></d:propfind>";
    /**
     * Shared by every instance and worker thread. An upload or download that stalls past 60 s on a
     * read or write ends in onError.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context context;

    public SyncManager(Context context) {
        this.context = context.getApplicationContext();
        // Created up front so downloadString can write into getFoldPath() without making the
        // folder itself.
        DavFileDirCreate.getInstance().createDirs(this.context);
        DavFileDirCreate.getInstance().createTempDirs(this.context);
    }

    public void createFold(final String path, final OnSyncResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The trailing slash from isFold addresses the collection. An exception from
                // request(), such as an invalid server URL, is caught below like a network error.
                try (Response response = CLIENT.newCall(request(path, true)
                        .method("MKCOL", null).build()).execute()) {
                    // 405: the folder exists already.
                    if (response.isSuccessful() || response.code() == 405) {
                        listener.onSuccess(path);
                    } else {
                        listener.onError(errorMsg(response));
                    }
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    public void uploadFile(final String fileName, final String foldPath, final File file,
                           final OnSyncResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Doubled or leading slashes do no harm, because request() drops empty segments:
                // foldPath "jz_backup/" and fileName "a.zip" become the segments jz_backup and
                // a.zip.
                String path = foldPath + "/" + fileName;
                // The file is read only when the request is sent, so a missing file fails inside
                // execute() and reaches onError.
                RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
                try (Response response = CLIENT.newCall(request(path, false).put(body).build()).execute()) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(path);
                    } else {
                        listener.onError(errorMsg(response));
                    }
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Saves foldPath/fileName into the local backup folder and hands its local path to onSuccess.
     */
    public void downloadString(final String fileName, final String foldPath, final OnSyncResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(request(foldPath + "/" + fileName, false)
                        .get().build()).execute()) {
                    if (!response.isSuccessful()) {
                        listener.onError(errorMsg(response));
                        return;
                    }
                    // The local name is fileName, so a fileName that contains '/' puts the file in
                    // a subfolder, which mkdirs() then creates.
                    File localFile = new File(DavFileDirCreate.getInstance().getFoldPath(), fileName);
                    localFile.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(localFile, false)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    // Runs after the inner try has closed both streams, so the file is complete
                    // when its path is handed over.
                    listener.onSuccess(localFile.getAbsolutePath());
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    public void deleteFile(final String path, final OnSyncResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(request(path, false).delete().build()).execute()) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(path);
                    } else {
                        listener.onError(errorMsg(response));
                    }
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Lists the direct children of path (PROPFIND, Depth 1); the folder itself is left out.
     */
    public void listAllFile(final String path, final OnListFileListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Depth 1 returns the folder itself and its direct children; the folder's own
                    // entry is skipped during parsing.
                    Request request = request(path, true).header("Depth", "1")
                            .method("PROPFIND", RequestBody.create(PROPFIND_BODY,
                                    MediaType.parse("application/xml; charset=utf-8"))).build();
                    try (Response response = CLIENT.newCall(request).execute()) {
                        // Only 207 Multi-Status counts as success, so even a 200 goes to onError.
                        if (response.code() != 207) {
                            listener.onError(errorMsg(response));
                            return;
                        }
                        // The request URL is passed on so relative hrefs resolve against it and
                        // the folder's own entry can be recognised.
                        listener.listAll(parseMultiStatus(response.body().byteStream(), request.url()));
                    }
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    private Request.Builder request(String path, boolean isFold) {
        SyncConfig config = new SyncConfig(context);
        // HttpUrl.get throws IllegalArgumentException on an empty or malformed server URL; every
        // caller catches it and passes it to onError.
        HttpUrl.Builder urlBuilder = HttpUrl.get(config.getServerUrl()).newBuilder();
        // Each non-empty part is appended as one encoded segment: "/a//b/" adds a and b.
        for (String segment : path.split("/")) {
            if (!TextUtils.isEmpty(segment)) {
                urlBuilder.addPathSegment(segment);
            }
        }
        if (isFold) {
            // An empty last segment gives the trailing slash used for collections.
            urlBuilder.addPathSegment("");
        }
        return new Request.Builder().url(urlBuilder.build())
                .header("Authorization", Credentials.basic(config.getUserAccount(), config.getPassWord(), StandardCharsets.UTF_8));
    }

    private static String errorMsg(Response response) {
        // For example "401 Unauthorized".
        return response.code() + " " + response.message();
    }

    private static List<DavData> parseMultiStatus(InputStream in, HttpUrl foldUrl) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets the DAV: elements be found whatever prefix the server uses.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(in);
        // Parses dates like "Sun, 06 Nov 1994 08:49:37 GMT"; the US locale keeps the day and month
        // names English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // decodedPath drops empty segments, so "/dav/jz_backup/" and "/dav/jz_backup" both give
        // "/dav/jz_backup", and a slash difference between the request and the href does not stop
        // the match.
        String selfPath = decodedPath(foldUrl);
        List<DavData> list = new ArrayList<>();
        NodeList responses = document.getElementsByTagNameNS(DAV_NS, "response");
        for (int i = 0; i < responses.getLength(); i++) {
            Element item = (Element) responses.item(i);
            // The href may be a full URL or an absolute path.
            String path = decodedPath(foldUrl.resolve(text(item, "href")));
            if (path.equals(selfPath)) {
                continue;
            }
            // With the trailing slash already dropped, a sub-folder href ".../sub/" gives the name
            // "sub".
            String name = path.substring(path.lastIndexOf('/') + 1);
            String displayName = text(item, "displayname");
            String length = text(item, "getcontentlength");
            String modified = text(item, "getlastmodified");
            Date modifiedDate = null;
            if (!TextUtils.isEmpty(modified)) {
                try {
                    // A date that does not parse leaves modified null instead of failing the list.
                    modifiedDate = dateFormat.parse(modified);
                } catch (Exception ignored) {
                }
            }
            String status = text(item, "status");
            String[] statusParts = status.split(" ");
            // "HTTP/1.1 200 OK" gives 200, and a missing status gives "" and so 0. A second word
            // that is not a number throws, and the whole listing goes to onError.
            int statusCode = statusParts.length > 1 ? Integer.parseInt(statusParts[1]) : 0;
            // The display name falls back to the file name, and a missing length gives 0. An entry
            // is a directory when a DAV: collection element appears anywhere in it.
            list.add(new DavData(name, path, TextUtils.isEmpty(displayName) ? name : displayName,
                    text(item, "getcontenttype"), TextUtils.isEmpty(length) ? 0 : Long.parseLong(length),
                    modifiedDate, item.getElementsByTagNameNS(DAV_NS, "collection").getLength() > 0,
                    statusCode));
        }
        return list;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagNameNS(DAV_NS, tag);
        // Takes the first element with that name anywhere under parent, in document order,
        // trimmed; "" when none exists.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    /**
     * OkHttp's pathSegments() are already percent-decoded, so "a%20b" yields "a b". The root path
     * gives "".
     */
    private static String decodedPath(HttpUrl url) {
        StringBuilder path = new StringBuilder();
        for (String segment : url.pathSegments()) {
            if (!segment.isEmpty()) {
                path.append('/').append(segment);
            }
        }
        return path.toString();
    }
}

/*
 * Sends an HTTP GET, or a form-encoded POST when parameters are given, and returns the response
 * body as bytes. request makes up to three attempts: the first two use the main URL and the third
 * uses the backup URL when one is given. HTTPS connections get a TLS socket factory built with the
 * platform's default trust managers and a hostname verifier that defers to the default one. Each
 * attempt opens its own connection, then closes its streams and disconnects in finally, so only
 * the retry count carries over between attempts.
 */
package com.belnorex.analysis.tools;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpTool {
    private HostnameVerifierImpl hostnameVerifier = new HostnameVerifierImpl();

    /**
     * 使用系统默认证书校验的 {@link SSLSocketFactory}。
     *
     * @return {@link SSLSocketFactory},或 NULL的创建失败。
     */
    private SSLSocketFactory buildSslSocketFactory()
    {
        try
        {
            final SSLContext context = SSLContext.getInstance("TLS");

            // 信任管理器为 null 时使用系统默认的证书校验
            context.init(null, null, new SecureRandom());

            return context.getSocketFactory();
        }
        catch ( final GeneralSecurityException e )
        {
            // 创建失败，返回 null
        }
        // Reached only when getInstance or init throws.
        return null;
    }

    public byte[] request(String url, String backupUrl, Map<String, Object> params) {
        OutputStream os = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        byte[] butary = null;
        HttpURLConnection connection = null;
        boolean isSuccess = false;
        int retry = 0;
        // retry grows only when an attempt throws, so the loop ends on the first success or after
        // three failed attempts.
        while (!isSuccess && retry < 3) {
            String _url = url;
            // Trace: retry 0 and 1 use url; retry 2 uses backupUrl if it is non-null and url again
            // otherwise.
            if (retry > 1 && backupUrl != null) {
                _url = backupUrl;
            }
            try {
                URL u;

                u = new URL(_url);
                connection = (HttpURLConnection) u.openConnection();

                // https的支持
                if (connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection)
                            .setSSLSocketFactory(buildSslSocketFactory());
                    ((HttpsURLConnection) connection)
                            .setHostnameVerifier(hostnameVerifier);
                }
                // Both limits are 30 seconds, and a timeout throws and counts as a failed attempt.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);

                if (params != null) {
                    // POST数据
                    final Uri.Builder data = new Uri.Builder();
                    for (Map.Entry<String, Object> kvp : params.entrySet()) {
                        // Each value is sent as its toString(), and a null value throws and counts
                        // as a failed attempt. A map holding a=1 and b="x y" gives the body
                        // a=1&b=x%20y, in the map's iteration order.
                        data.appendQueryParameter(kvp.getKey(), kvp.getValue().toString());
                    }
                    final byte[] postData = data.build().getEncodedQuery().getBytes("UTF-8");
                    // Fixed-length streaming sends Content-Length up front and has to be set
                    // before the output stream is opened.
                    connection.setFixedLengthStreamingMode(postData.length);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");

                    os = connection.getOutputStream();
                    bos = new BufferedOutputStream(os);
                    bos.write(postData);
                    bos.flush();

                    bos.close();
                    // Setting the streams to null after a clean close keeps the finally block from
                    // closing them a second time.
                    bos = null;
                    os.close();
                    os = null;
                    bos = null;
                }

                is = connection.getInputStream();
                // Asking for the input stream sends the request, which is how a GET with no body
                // goes out.
                butary = getBytesOfIS(is);

                is.close();
                isSuccess = true;
                is = null;

            } catch (Exception e) {
                retry++;
            } finally {
            	// Only streams left open by a failed attempt are still non-null at this point, and
            	// errors from closing them are ignored.
            	if(bos != null){
                    try {
                    	bos.close();
                    } catch ( final IOException ignored ){
                    }
            	}
            	
            	if( os != null ){
                try{
                        os.close();
                }catch( final IOException ignored ){
                }}
                
            	if ( is != null ){
                try {
                        is.close();
                }catch ( final IOException ignored ){
                }}

                if ( connection != null ){
                    // The connection is dropped after every attempt, successful or not, so each
                    // attempt opens a fresh one.
                    connection.disconnect();
                }
            }
        }
        // Null when no attempt got as far as reading a body.
        return butary;
    }

    private static byte[] getBytesOfIS(InputStream is)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads 64-byte chunks until read returns -1 at the end of the stream, and holds the whole
        // body in memory.
        byte[] buffer = new byte[64];
        int length = 0;

        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, length);
        }
        baos.flush();
        return baos.toByteArray();
    }

    class HostnameVerifierImpl implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default verifier, so hosts are checked the same way as
            // without a custom verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}

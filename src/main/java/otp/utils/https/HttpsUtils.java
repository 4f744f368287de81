/*
 * Builds HttpClient request objects and executes single requests over HTTPS. Each executing method
 * creates a fresh DefaultHttpClient with connect and read timeouts from Constant and an https
 * scheme on the given port. It sends one request and shuts the connection manager down in finally,
 * so no client or connection is reused between calls. The two response methods differ in how they
 * report failures.
 */
package otp.utils.https;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import otp.utils.Constant;

public class HttpsUtils {



    public static HttpGet getHttpGet(String url) {
        return new HttpGet(url);
    }

    public static HttpPost getHttpPost(String url) {
        return new HttpPost(url);
    }

    public static HttpTrace getHttpTrace(String url) {
        return new HttpTrace(url);
    }

    public static HttpOptions getHttpOptions(String url) {
        return new HttpOptions(url);
    }

    public static HttpPut getHttpPut(String url) {
        return new HttpPut(url);
    }

    public static HttpDelete getHttpDelete(String url) {
        return new HttpDelete(url);
    }

    public static HttpHead getHttpHead(String url) {
        return new HttpHead(url);
    }

    /**
     * The https scheme uses the default SSLSocketFactory and takes the passed port as the default
     * for https URLs. The caller owns the returned client and must shut its connection manager
     * down.
     */
    public static HttpClient getHttpsClient(int timeoutConnection, int timeoutRead, int port) throws Exception
    {

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutRead);
        HttpClient client = new DefaultHttpClient(httpParameters);
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        Scheme https = new Scheme("https", sf, port);
        client.getConnectionManager().getSchemeRegistry().register(https);
        return client;
    }

    public static String forResponseString(HttpUriRequest request, int port) {
        HttpClient client = null;
        // Starts as the fixed network-error text, which any exception leaves as the result. A
        // non-200 status returns an empty string, and only status 200 returns the body decoded
        // with Constant.chartSet.
        String result = "网络异常，请稍候再试";
        try {
            client = getHttpsClient(Constant.httptime, Constant.iotime, port);
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), Constant.chartSet);
            } else {
                result = "";
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    public static String forResponseString1(HttpUriRequest request, int port) {
        String result = null;
        HttpClient client = null;
        try {
            client = getHttpsClient(Constant.httptime, Constant.iotime, port);
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                result = EntityUtils.toString(response.getEntity(), Constant.chartSet);
            }

            // Unlike forResponseString, a non-200 status or an empty 200 body returns the status
            // code as text: e.g. 404 gives 404, and an empty 200 body gives 200. Exceptions return
            // the fixed network-error text.
            if (result == null || "".equals(result)) {
                result = status + "";
            }

        } catch (ClientProtocolException e) {
            return "网络异常，请稍候再试";
        } catch (IOException e) {
            return "网络异常，请稍候再试";
        } catch (Exception e) {
            return "网络异常，请稍候再试";
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    public static boolean isDomainUp(String baseUrl) {
        boolean b = false;
        HttpClient client = null;
        try {
            // Port 8443 is fixed here. Any response counts as up whatever its status; only an
            // exception from client creation or execution returns false.
            client = getHttpsClient(Constant.httptime, Constant.iotime, 8443);

            HttpUriRequest request = getHttpGet(baseUrl);
            client.execute(request);
            b = true;
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return b;
    }
}

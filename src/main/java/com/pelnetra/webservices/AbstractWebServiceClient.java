package com.pelnetra.webservices;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

/**
 * Posts the app's forms to the backend through one shared asynchronous HTTP client.
 */
public abstract class AbstractWebServiceClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, TextHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    /**
     * Posts with extra request headers (this client's other posts send none).
     */
    public static void post(String url, Map<String, String> headers, RequestParams params,
                            TextHttpResponseHandler handler) {
        AsyncHttpClient headerClient = new AsyncHttpClient();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            headerClient.addHeader(header.getKey(), header.getValue());
        }
        headerClient.post(url, params, handler);
    }
}

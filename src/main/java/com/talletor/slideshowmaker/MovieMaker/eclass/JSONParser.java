/*
 * Builds a query string from the parameters and opens an HttpURLConnection with the given method
 * and 10-second connect and read timeouts. It then reads the whole body and parses it as one JSON
 * object. Any exception along the way yields an empty JSONObject, so a caller cannot tell a
 * failure from an empty answer.
 */
package com.talletor.slideshowmaker.MovieMaker.eclass;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Requests a URL with its parameters and reads the answer as JSON.
 */
public class JSONParser {
    /** The body as a JSONObject, or an empty one when the request or the parse fails. */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // The first parameter opens the query with "?" and later ones follow "&", with
                // names and values URL-encoded as UTF-8. For example, a=1 and b="x y" give
                // ?a=1&b=x+y. Parameters go into the URL whatever the method.
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read stops returning a positive
            // count.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

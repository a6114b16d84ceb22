package acitivty.util;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP or HTTPS calls: method 2 is a form-encoded POST of the given parameters, any other a GET.
 */
public class HttpHandler {

    /**
     * Returns the response body, or null when the call fails.
     */
    public String callService(String url, int method, List<NameValuePair> params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == 2) {
                StringBuilder body = new StringBuilder();
                for (NameValuePair param : params) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(param.getName(), "UTF-8"));
                    // A null value is sent as the bare name, as a form entity does.
                    if (param.getValue() != null)
                        body.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = connection.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            Log.e("HttpHandler", "callService: " + url, e);
            return null;
        }
    }
}

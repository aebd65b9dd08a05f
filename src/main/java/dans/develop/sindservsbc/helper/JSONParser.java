/*
 * Wraps HttpURLConnection for the app's small text requests; Rank and QuestionActivity both call
 * it with the rank URL.
 */
package dans.develop.sindservsbc.helper;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class JSONParser {

    /** GET (params as query) or POST (params as form); returns the body, or "" on failure. */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair p : params) {
                if (form.length() > 0) form.append('&');
                // Names and values are UTF-8 URL-encoded and joined with &, so nome "A B" and
                // pontos 2 give nome=A+B&pontos=2; a null value throws and the method returns "".
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            // Any method other than exactly "POST" takes the GET path, which is
            // HttpURLConnection's default.
            boolean post = method.equals("POST");
            if (!post && form.length() > 0) url += "?" + form;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // The \A delimiter makes next() return the whole stream; an empty body throws
            // NoSuchElementException, which the catch treats as a failure.
            return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            Log.e("JSONParser", "Error requesting " + url, e);
            return "";
        }
    }
}

/*
 * Sends a bodiless HTTP POST to the given URL and returns the response body as one string, or
 * "fail" for any non-200 status or caught I/O error. getNews opens and configures the connection,
 * passes a successful input stream to readStream, and disconnects in finally. The connection is
 * held in the instance field between those steps.
 */
package com.drametor.kidslearning.Commons;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebService {


    HttpURLConnection urlConnection = null;

    public String getNews(String murl) {
        // Stays "fail" unless a 200 response is read, so one returned value covers every failed
        // status and every caught I/O error.
        String response_string = "fail";
        try {
            Log.e("url", murl);
            URL url = new URL(murl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // A read may stall for up to 10 seconds and a connect for up to 15 before a timeout
            // exception, which the catch turns into "fail".
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");

            urlConnection.setRequestProperty("Content-Type", "text/json;charset=UTF-8");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // The output stream is opened and closed with nothing written, so the POST goes out
            // with an empty body.
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.flush();
            writer.close();
            os.close();
            int responseCode = urlConnection.getResponseCode();
            Log.e("Connecto", responseCode + "");
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                response_string = readStream(in);
                Log.e("response st", response_string);
            }
        } catch (IOException e) {
        } finally {
            // frees the socket whatever the status or error
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response_string;
    }

    /**
     * Joins every line of the stream with its line terminator dropped, so "a\nb\n" becomes "ab".
     * On a read error it returns whatever was read before the error.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }

}

/*
 * Performs one HTTP request on a background thread and passes the resulting Response to an
 * OnRequestSend listener on the main thread. doInBackground first checks the INTERNET permission
 * through the SDK client's context. sendRequest then writes the body for POST requests and reads
 * the whole reply. Any failure becomes a Response with code 0 and an empty body rather than an
 * exception.
 */
package com.eltenix.core.network;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.eltenix.core.logic.SDKClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one Request off the main thread and hands the Response to the listener on the main
 * thread.
 */
public class CoreAsyncTask extends AsyncTask<Request, Void, Response>
{
    /** Log tag. */
    public static final String TAG = CoreAsyncTask.class.getSimpleName();

    private OnRequestSend listener;

    public CoreAsyncTask(OnRequestSend listener) {
        this.listener = listener;
    }

    private static Response sendRequest(Request request) {
        Response response;
        try {
            URL url = new URL(request.b());
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();

            // Only POST requests that carry a body write output, and setDoOutput must come before
            // getOutputStream.
            if ((request.c == HttpMethod.POST) && (request.b != null)) {
                connection.setDoOutput(true);
                OutputStream output = connection.getOutputStream();
                output.write(request.a());
                output.flush();
                output.close();
            }

            // getInputStream throws for HTTP error statuses, so those also end in the code 0
            // response below.
            String result = readStream(connection.getInputStream());

            response = new Response(connection.getResponseCode(), result);
        } catch (Exception e) {
            response = new Response(0, "" );
        }
        return response;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[32768];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true) {
            // read returns -1 at the end of the stream; stopping on 0 as well treats an empty read
            // as the end.
            int count = inputStream.read(bytes);
            if (count <= 0) {
                break;
            }
            outputStream.write(bytes, 0, count);
        }
        // The bytes are decoded with the platform default charset.
        String content = new String(outputStream.toByteArray());
        return content;
    }


    @Override
    protected Response doInBackground(Request... requests) {
        boolean success = true;
        Response response = null;
        // Only the first request is used, and any further ones are ignored.
        Request request = requests[0];
        if (SDKClient.a().f().checkCallingOrSelfPermission(
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ElteNixCheat",
                    "Permission denied (missing INTERNET permission?)");
            success = false;
            response = new Response(0, "");
        }

        if (request != null && success) {
            response = sendRequest(request);
        }
        // A null request with the permission granted yields a null response.
        return response;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onRequestSend(response);
        }
    }

}

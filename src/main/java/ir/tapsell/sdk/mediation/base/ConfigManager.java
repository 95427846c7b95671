/*
 * fetch starts a thread that GETs "config" with the app key, parses the body with Gson and rejects
 * answers that have no ad configs. It then posts to the main looper both the swap of the stored
 * config and the notification of observers. request is the shared HTTP helper; AdLogSender also
 * uses it to post events.
 */
package ir.tapsell.sdk.mediation.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.mediation.R;
import ir.tapsell.sdk.mediation.base.helper.JsonHelper;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.response.ConfigResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.Observer;

/**
 * Holds the current config and fetches the app key's config from the mediation server, whose
 * address is the string resource tapsell_mediation_server_url. Observers get each new config on
 * the main thread, with the ConfigResponse as argument.
 */
public class ConfigManager extends Observable {
    private static final String TAG = "ConfigManager";

    private final String appKey;
    private final String serverUrl;
    /**
     * Bound to the main looper, so observers run on the UI thread whatever thread did the fetch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty until the server's config arrives; a failed fetch keeps it.
     */
    private ConfigResponse config = new ConfigResponse();

    ConfigManager(Context context, String appKey) {
        this.appKey = appKey;
        // Paths are appended without a separator, so a value ending in "/" gives, for example,
        // ".../config?appKey=..." and ".../event".
        this.serverUrl = context.getString(R.string.tapsell_mediation_server_url);
    }

    public ConfigResponse getConfig() {
        return config;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    void fetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null body makes this a GET; encoding the key keeps characters such as "&"
                    // or spaces from breaking the query.
                    String body = request(serverUrl + "config?appKey=" + URLEncoder.encode(appKey, "UTF-8"), null);
                    final ConfigResponse response = JsonHelper.getGson().fromJson(body, ConfigResponse.class);
                    // Gson gives null for an empty body. Throwing sends this case down the same
                    // logging path as network errors.
                    if (response == null || response.getAdConfigs() == null) {
                        throw new IOException("no ad config in the answer");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            config = response;
                            // notifyObservers does nothing unless setChanged was called first.
                            setChanged();
                            notifyObservers(response);
                        }
                    });
                } catch (Exception e) {
                    // A failed fetch is only logged: there is no retry and observers are not told.
                    LogHelper.error(TAG, "Could not fetch the config: " + e);
                }
            }
        }).start();
    }

    /**
     * GETs the url, or POSTs the body as JSON when there is one, and gives the server's answer.
     */
    public static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The 10-second limits bound how long the fetch or event thread can block on a silent
            // server.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                // Turning on output makes HttpURLConnection send a POST instead of a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any code other than 200, including other 2xx codes, counts as failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                answer.write(buffer, 0, read);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}

package ir.tapsell.sdk.mediation.base.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.tapsell.sdk.mediation.NoProguard;

public class JsonHelper implements NoProguard {
    private static final Gson gson;

    static {
        // One shared Gson. Dates use day-month-year and 24-hour HH, and HTML characters stay
        // unescaped.
        gson = new GsonBuilder()
                .setDateFormat("dd-MM-yyyy HH:mm:ss")
                .disableHtmlEscaping()
                .create();
    }

    public static Gson getGson() {
        return gson;
    }
}

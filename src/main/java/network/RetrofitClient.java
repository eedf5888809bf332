/*
 * Lazily builds and caches one Retrofit instance, rebuilding it whenever ApiSettings.baseUrl
 * differs from the URL it was built for.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.ApiSettings;

/** The app's one Retrofit instance, rebuilt when ApiSettings.baseUrl changes; callbacks on the main looper. */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getInstance() {
        // Example: after baseUrl moves to another host, the next call builds a fresh instance,
        // while references taken earlier keep the old host.
        if (retrofit == null || !ApiSettings.baseUrl.equals(builtFor)) {
            builtFor = ApiSettings.baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(builtFor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

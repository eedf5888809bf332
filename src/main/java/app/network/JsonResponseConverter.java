/*
 * Retrofit converter that reads a whole response body as a string and parses it into a Gson
 * JsonObject, closing the body afterwards even if reading or parsing throws.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public class JsonResponseConverter implements Converter<ResponseBody, JsonObject> {
    private static final Gson gson = new GsonBuilder().create();

    @Override
    public JsonObject convert(ResponseBody response) throws IOException {
        try
        {
            String json = response.string();
            return gson.fromJson(json, JsonObject.class);
        } finally {
            response.close();
        }
    }
}

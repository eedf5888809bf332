package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.m_2;

import ii.HttpResponseBody;

import java.io.IOException;

/**
 * Parses the full response body as JSON with a shared Gson instance.
 */
public class JsonResponseConverter implements ResponseConverter<HttpResponseBody, m_2> {
    private static final Gson gson = new GsonBuilder().create();

    @Override
    public m_2 convert(HttpResponseBody response) throws IOException {
        try
        {
            // Reads the whole body into memory before parsing.
            String json = response.string();
            return gson.fromJson(json, m_2.class);
        } finally {
            // Runs even when reading or parsing throws, so the body is always closed.
            response.close();
        }
    }
}

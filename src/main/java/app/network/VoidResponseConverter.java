package app.network;

import ii.HttpResponseBody;

/**
 * Used when the response body is not needed.
 */
public class VoidResponseConverter implements ResponseConverter<HttpResponseBody, Void> {

    @Override
    public Void convert(HttpResponseBody response) {
        // The body is closed without being read. The result is always null.
        response.close();
        return null;
    }
}

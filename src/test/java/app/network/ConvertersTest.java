/*
 * Checks that both response converters close the body they read: the JSON one when parsing works
 * and when it throws, and the void one while it returns null.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import org.junit.Test;

public class ConvertersTest {

    /** A body that remembers whether it was closed. */
    private static class Body extends ResponseBody {
        boolean closed;
        private final BufferedSource source;

        Body(String text) {
            // The source wraps an in-memory buffer. close is overridden to set the flag and does
            // not pass the close on, so the test can see whether the converter closed it.
            source = okio.Okio.buffer(new ForwardingSource(new Buffer().writeUtf8(text)) {
                @Override
                public void close() {
                    closed = true;
                }
            });
        }

        @Override public MediaType contentType() { return MediaType.get("application/json"); }
        /**
         * -1 reports the length as unknown, which OkHttp allows.
         */
        @Override public long contentLength() { return -1; }
        @Override public BufferedSource source() { return source; }
    }

    @Test
    public void jsonBodyBecomesObjectAndIsClosed() throws Exception {
        Body body = new Body("{\"status\":\"ok\",\"count\":2}");
        JsonObject json = new JsonResponseConverter().convert(body);
        assertEquals("ok", json.get("status").getAsString());
        assertEquals(2, json.get("count").getAsInt());
        assertTrue(body.closed);
    }

    @Test
    public void brokenJsonStillClosesTheBody() {
        Body body = new Body("{not json");
        // The parse error must still reach the caller, and the flag is checked after it.
        assertThrows(JsonSyntaxException.class, () -> new JsonResponseConverter().convert(body));
        assertTrue(body.closed);
    }

    @Test
    public void voidConverterClosesAndReturnsNull() {
        Body body = new Body("{\"ignored\":true}");
        assertNull(new VoidResponseConverter().convert(body));
        assertTrue(body.closed);
    }
}

/*
 * Drives StreamLinkLoader into its error callback, once with a link id the local server cannot
 * serve and once with a string that is not a URL. load waits up to 5000 ms until either callback
 * has fired, and the shared flags record which one it was.
 */
package loader;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.BackendServer;
import stream.StreamLink;
import testutil.Wait;

/** The error branch (the links themselves: DetailsPlaybackTest.customServerLinksInTheQualityDialog). */
@RunWith(RobolectricTestRunner.class)
public class StreamLinkLoaderTest {
    /**
     * These are instance fields, so JUnit starts each test with them false; the test resets failed
     * by hand between its two loads.
     */
    private boolean loaded, failed;

    private void load(String url) throws InterruptedException {
        StreamLinkLoader loader = new StreamLinkLoader(RuntimeEnvironment.getApplication());
        loader.setCallback(new StreamLinkLoader.StreamLinkCallback() {
            @Override
            public void onError() {
                failed = true;
            }

            @Override
            public void onLoaded(ArrayList<StreamLink> l, boolean multipleQualities) {
                loaded = true;
            }
        });
        loader.load(url);
        Wait.until(() -> failed || loaded, 5000);
    }

    @Test
    public void brokenUrlReportsAnError() throws Exception {
        try (BackendServer server = BackendServer.start(0)) {
            // Link 999 is not on the server, so the loader must report onError.
            load(server.url() + "links/999");
        }
        assertTrue(failed);
        failed = false;
        // A malformed URL must also end in onError and never in onLoaded.
        load("not a url");
        assertTrue(failed);
        assertFalse(loaded);
    }
}

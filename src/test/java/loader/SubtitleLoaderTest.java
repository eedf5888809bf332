package loader;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.BackendServer;
import stream.StreamLink;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class SubtitleLoaderTest {
    private BackendServer server;
    private ArrayList<StreamLink> links;
    private boolean several, failed;

    @Before
    public void start() {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.close();
    }

    private void load(String url) throws InterruptedException {
        SubtitleLoader loader = new SubtitleLoader(RuntimeEnvironment.getApplication());
        loader.setCallback(new SubtitleLoader.SubtitleCallback() {
            @Override
            public void onError() {
                failed = true;
            }

            @Override
            public void onLoaded(ArrayList<StreamLink> l, boolean hasSubtitles) {
                links = l;
                several = hasSubtitles;
            }
        });
        loader.load(url);
        Wait.until(() -> failed || links != null, 5000);
    }

    @Test
    public void customServerUrlGivesItsLinks() throws Exception {
        load(server.url() + "links/2");
        assertTrue(several);
        assertEquals("480p", links.get(0).getLabel());
        assertEquals(server.url() + "media/iron-valley-720.mp4", links.get(1).getUrl());
    }

    @Test
    public void brokenUrlReportsAnError() throws Exception {
        load(server.url() + "links/999");
        assertTrue(failed);
        failed = false;
        load("not a url");
        assertTrue(failed);
    }
}

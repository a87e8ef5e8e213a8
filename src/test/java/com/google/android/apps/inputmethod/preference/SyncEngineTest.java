package com.google.android.apps.inputmethod.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncEngineTest {
  private final LocalSyncServer server = new LocalSyncServer();
  private final HttpClient client = new DefaultHttpClient();
  private SyncEngine engine;

  @Before
  public void setUp() throws Exception {
    server.addToken("token-1", "user@example.com");
    engine = SyncEngine.getInstance();
    engine.serverUrl = server.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Uploaded words come back to a download from an earlier revision, as the decoder's records. */
  @Test
  public void uploadThenDownload_returnsTheWordsSinceTheRevision() {
    assertTrue(engine.upload(client, "ni,W1,3,100;hao,W2,5,200;bad,record;", "token-1", "guid"));
    assertEquals(1, engine.getLastError());
    assertEquals(Arrays.asList("ni,W1,3", "hao,W2,5"), server.wordsOf("user@example.com"));

    String records = engine.download(client, "token-1", 1, "guid", 100);
    assertEquals(1, engine.getLastError());
    String[] items = records.split(";");
    assertEquals(2, items.length);
    assertTrue(items[0].startsWith("ni,W1,3,"));
    assertTrue(items[1].startsWith("hao,W2,5,"));

    long reached = engine.getDownloadTimestamp();
    assertEquals("", engine.download(client, "token-1", reached, "guid", 0));
    assertEquals(1, engine.getLastError());
  }

  /** More words than a page come in pages, code 5 until the last one. */
  @Test
  public void download_pagesThroughManyWords() {
    StringBuilder data = new StringBuilder();
    for (int i = 0; i < 40; i++) {
      data.append("py").append(i).append(",w").append(i).append(",1,0;");
    }
    engine.upload(client, data.toString(), "token-1", "guid");

    String first = engine.download(client, "token-1", 1, "guid", 100);
    assertEquals(5, engine.getLastError());
    assertEquals(32, first.split(";").length);
    String second = engine.download(client, "token-1", engine.getDownloadTimestamp(), "guid", 0);
    assertEquals(1, engine.getLastError());
    assertEquals(8, second.split(";").length);
    assertTrue(second.startsWith("py32,w32,1,"));
  }

  /** An unknown token is refused with code 3; clear empties the account. */
  @Test
  public void unknownTokenIsRefusedAndClearEmptiesTheAccount() {
    engine.upload(client, "ni,W1,3,100;", "token-1", "guid");

    assertEquals("", engine.download(client, "stale", 1, "guid", 10));
    assertEquals(3, engine.getLastError());
    assertTrue(engine.clear(client, "stale", "guid"));
    assertEquals(3, engine.getLastError());
    assertEquals(1, server.wordsOf("user@example.com").size());

    assertTrue(engine.clear(client, "token-1", "guid"));
    assertEquals(1, engine.getLastError());
    assertEquals(0, server.wordsOf("user@example.com").size());
  }
}

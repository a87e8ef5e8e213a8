package unnamed;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;

/** Downloads files over HTTP with an OkHttp client. */
final class ClientAdapter {
    public final OkHttpClient client;

    ClientAdapter(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Writes what the url answers into the file and gives its size; an answer other than success
     * throws {@link HttpFailure} with its status. Without the cache, the answer comes from the
     * network.
     */
    long get(String url, File destination, boolean useCache) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (!useCache) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpFailure(url + " answered", new HttpFailure.Response(response.code()));
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new HttpFailure(url + " answered no body", null);
            }
            return HttpFetcher.copy(body.byteStream(), url, destination);
        }
    }
}

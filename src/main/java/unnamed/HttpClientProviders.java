package unnamed;

/** Makes the builders of the HTTP fetchers that the download jobs use. */
final class HttpClientProviders {
    private HttpClientProviders() {}

    static HttpClientProvidersBuilder builder() {
        return new HttpClientProvidersBuilder();
    }
}

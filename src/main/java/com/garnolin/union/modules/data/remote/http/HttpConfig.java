package com.garnolin.union.modules.data.remote.http;

public class HttpConfig {

    /**
     * Java system property with the base URL of the app's server (ending in "home_indexv3/"),
     * read where HttpRemoteDataRepository builds its clients; tests and the start command point
     * it at the stand-in server.
     */
    public static final String SERVER_URL_PROPERTY = "garnolin.server.url";

    public static final String LOVE_WATCH_CLOUD_BASE_URL = "http://app.example/home_indexv3/";

}

package com.garnolin.union.modules.data.remote.http;

public class HttpConfig {

    /**
     * Java system property with the base URL of the app's server (ending in "home_indexv3/"),
     * read where HttpRemoteDataRepository builds its clients; tests and the start command point
     * it at the stand-in server.
     */
    public static final String SERVER_URL_PROPERTY = "garnolin.server.url";

    /**
     * Qiniu's uploads go to the upload host of their zone; with SERVER_URL_PROPERTY set they go to
     * that server's "qiniu" path instead (the stand-in answers as Qiniu does, with the stored key).
     */
    public static final com.qiniu.android.http.UrlConverter QINIU_URL_CONVERTER = new com.qiniu.android.http.UrlConverter() {
        @Override
        public String convert(String url) {
            String server = System.getProperty(SERVER_URL_PROPERTY);
            return server == null ? url : server + "qiniu";
        }
    };

    public static final String LOVE_WATCH_CLOUD_BASE_URL = "http://app.example/home_indexv3/";

}

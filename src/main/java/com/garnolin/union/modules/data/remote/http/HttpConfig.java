package com.garnolin.union.modules.data.remote.http;

public class HttpConfig {

    public static final String LOVE_WATCH_CLOUD_BASE_URL = "http://app.example/home_indexv3/";

}

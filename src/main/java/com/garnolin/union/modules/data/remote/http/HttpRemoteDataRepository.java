/*
 * Gives the app one object that starts every server call it makes and returns each as an RxJava
 * Subscription. The constructor calls getRetrofit three times on the same base URL. Its type
 * switch decides timeouts and interceptors: type 0 adds request encryption and body logging, type
 * 1 adds a download progress interceptor, type 2 allows 30 s, and any other value gives a plainly
 * logged client. Most methods pass a RequestBody to the matching cloud interface method, run it on
 * the IO scheduler, bind it to the given activity until DESTROY, and deliver results to the
 * subscriber on the Android main thread. Download methods write the response stream to a file on
 * an IO thread first; the progress listener turns byte counts into a percentage for the one shared
 * downloadProgressCallback. Upload methods build multipart bodies from files and form fields
 * before calling the upload interface.
 */
package com.garnolin.union.modules.data.remote.http;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressCallback;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressInterceptor;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressItem;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressListener;
import com.garnolin.union.modules.data.remote.http.download.HttpDownloadInterface;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.trello.rxlifecycle.ActivityEvent;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance builds its own three OkHttpClient and Retrofit pairs, so two repositories share no
 * connection pools or callbacks. All Retrofit and interface fields are public and read at call
 * time, so reassigning one redirects every later call that uses it.
 */
public class HttpRemoteDataRepository {

    public static final String TAG = "HttpRemoteData";

    /**
     * Seconds applied to connect, read and write for type 0, type 1 and the fallback branch; type
     * 2 uses its own 30 s literal instead.
     */
    public static final int DEFAULT_TIMEOUT = 15;

    /**
     * Static and not final; it is fixed once at class load as ten dashes followed by the
     * millisecond clock, and every instance sees the same value.
     */
    public static String BOUNDARY = "----------" + System.currentTimeMillis();


    /**
     * Also supplies the base URL that requestStartArtHref reuses, so whatever URL the constructor
     * chose carries over to those ad-hoc requests.
     */
    public Retrofit cloudRetrofit;
    public HttpCloudInterface cloudHttpApiInterface;

    /**
     * Built with type 2, so upload calls get 30 s limits and body logging but no
     * HttpRequestEncryptInterceptor.
     */
    public Retrofit uploadRetrofit;
    public HttpUploadInterface uploadApiInterface;

    /**
     * Built with type 1, so its client carries the progress interceptor wired to
     * downloadProgressListener and no logging interceptor.
     */
    public Retrofit downloadRetrofit;
    public HttpDownloadInterface downloadApiInterface;

    /**
     * Single shared slot: downloadFile overwrites it on every call, and the listener reads it on
     * each progress update, so only the most recently registered callback receives progress. It
     * stays null until the first downloadFile call, and updates are dropped while it is null.
     */
    public DownloadProgressCallback downloadProgressCallback;


    /**
     * type selects the OkHttp setup: 0 for ordinary API calls, 1 for downloads, 2 for uploads, and
     * any other value (requestStartArtHref passes 3) for a logged client without encryption. Every
     * call creates a fresh logging interceptor, client and Retrofit, so callers should keep the
     * result rather than call this per request.
     */
    private Retrofit getRetrofit(String baseUrl, int type) {
        // Level.BODY logs headers and full bodies through HttpLogger; the interceptor is only
        // attached in the type 0, type 2 and fallback branches.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        //设置 Debug Log 模式
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder =  new OkHttpClient.Builder();

        // The encryptor is an application interceptor and the logger a network interceptor. OkHttp
        // runs application interceptors first, so the log shows the request as it looks after
        // HttpRequestEncryptInterceptor has changed it.
        if (type==0) {//正常的api请求
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.addNetworkInterceptor(httpLoggingInterceptor);
            builder.addInterceptor(new HttpRequestEncryptInterceptor());
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        }else if(type==1){//下载任务
            // Reads the downloadProgressListener field here. Java runs field initializers before
            // the constructor body, so the field is already set when the constructor asks for type
            // 1, even though it is declared further down.
            DownloadProgressInterceptor interceptor = new DownloadProgressInterceptor(downloadProgressListener);
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            // No logging interceptor in this branch, so the response body reaches the caller only
            // through the progress interceptor.
            builder.addInterceptor(interceptor);
        }else if (type==2){//上传任务
            // Uploads allow 30 s for each phase instead of DEFAULT_TIMEOUT and keep body logging.
            builder.connectTimeout(30, TimeUnit.SECONDS).addNetworkInterceptor(httpLoggingInterceptor).readTimeout(30,TimeUnit.SECONDS).writeTimeout(30,TimeUnit.SECONDS);
        }else {
            // Fallback for any type other than 0, 1 or 2: standard timeouts and logging, with
            // neither encryption nor progress tracking.
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addNetworkInterceptor(httpLoggingInterceptor)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        }

        // Gson converts bodies and the RxJava adapter makes interface methods return Observables;
        // baseUrl must be an absolute http or https URL, or Retrofit.Builder throws when given it.
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }



    /**
     * Builds three Retrofit instances that share the base URL and differ only in their OkHttp
     * client, then creates one interface proxy from each.
     */
    public HttpRemoteDataRepository() {

        // The stand-in server (or another) is chosen by this system property; the URL named here is the fallback.
        String baseUrl = System.getProperty(HttpConfig.SERVER_URL_PROPERTY, "http://api.watchapp.example/home_indexv3/");
        // Type 0 client: every cloudHttpApiInterface call passes through
        // HttpRequestEncryptInterceptor and is logged with 15 s limits.
        cloudRetrofit = getRetrofit(baseUrl,0);
        cloudHttpApiInterface = cloudRetrofit.create(HttpCloudInterface.class);

        // Download proxy; its interceptor was built with downloadProgressListener, which forwards
        // to whatever downloadProgressCallback holds at the moment of each update.
        downloadRetrofit = getRetrofit(baseUrl,1);
        downloadApiInterface = downloadRetrofit.create(HttpDownloadInterface.class);

        // Upload proxy on the type 2 client, used by uploadAvatar, uploadImageOrVideo and
        // getUploadToken.
        uploadRetrofit = getRetrofit(baseUrl,2);
        uploadApiInterface = uploadRetrofit.create(HttpUploadInterface.class);

    }


    /**
     *
     下载进度监听
     */
    public DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
        // Called with cumulative bytesRead and the total length. Builds a fresh
        // DownloadProgressItem each time and hands it to the current callback. done is not copied
        // into the item, so progress reads 100 only when bytesRead reaches contentLength.
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            DownloadProgressItem progressItem = new DownloadProgressItem();
            progressItem.setTotalFileSize(contentLength);
            progressItem.setCurrentFileSize(bytesRead);
            // The guard keeps a zero or negative length, such as -1 for an unknown size, from
            // dividing by zero, and reports 0 instead. Example: 1536 of 4096 bytes gives 153600 /
            // 4096 = 37, truncated from 37.5. The multiply is done in long before the int cast.
            int progress = (int) (contentLength <=0? 0:(bytesRead*100/contentLength));
            progressItem.setProgress(progress);

            // Read on every update rather than captured once, so a callback swapped in by a later
            // downloadFile starts receiving this download's progress too.
            if (downloadProgressCallback!=null){
                downloadProgressCallback.callback(progressItem);
            }
        }
    };

	/**
	 * Non-static inner class, so each instance keeps a reference to its repository; it adapts
	 * OkHttp's logger to LogUtils.
	 */
	class HttpLogger implements HttpLoggingInterceptor.Logger {

		public HttpLogger() {
		}

		@Override
		public void log(String message) {
			// Every OkHttp log line, including full bodies, is written under the tag
			// "OkHttpLogInfo" rather than TAG.
			LogUtils.d("OkHttpLogInfo", message);
		}
	}




	/**
	 * Downloads through the cloud (type 0) client, so the request is encrypted and logged and no
	 * progress reaches downloadProgressCallback. The chain is bound to the activity until DESTROY.
	 * The file is written on an IO thread before the subscriber sees the ResponseBody on the main
	 * thread.
	 */
	public Subscription downloadFileSilent(BaseActivity aty,Subscriber subscriber, String fileUrl, final File file) {
		// The observeOn(Schedulers.io()) before doOnNext keeps the blocking file write off the
		// main thread; the later observeOn moves only the subscriber's callbacks to the main
		// thread.
		return cloudHttpApiInterface.download(fileUrl)
				.subscribeOn(Schedulers.io())
				.compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(Schedulers.io())
				.doOnNext(new Action1<ResponseBody>() {
					@Override
					public void call(ResponseBody responseBody) {
						try {
							LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo, writeFile,file="+file.getPath());
							// Runs synchronously inside doOnNext, so onNext reaches the subscriber
							// only after FileUtils.writeFile has returned.
							FileUtils.writeFile(responseBody.byteStream(), file);
						} catch (Exception e) {
							e.printStackTrace();
							// Wrapping in RuntimeException makes RxJava end the stream and call
							// subscriber.onError on the main thread instead of onNext.
							throw new RuntimeException(e);
						}
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

    /**
     * @param fileUrl 文件下载地址
     * @param file 本地的路径，或者 文件存放的位置
     * @param downloadProgressCallback 下载进度回调
     */
    public Subscription downloadFile(final BaseActivity aty, Subscriber subscriber, String fileUrl, final File file, DownloadProgressCallback downloadProgressCallback) {
        // Replaces the shared callback for every download from this repository; passing null stops
        // progress delivery for downloads already running.
        this.downloadProgressCallback = downloadProgressCallback;//注册回调事件

        Action1<? super ResponseBody> responseBody = new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                try {
                    LogUtils.d("OkHttpLogInfo", "ResponseBody, writeFile,file="+file.getPath());
                    FileUtils.writeFile(responseBody.byteStream(), file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // Uses the type 1 proxy, so the progress interceptor reports bytes as they are read. No
        // lifecycle binding is composed, so this download ends only on completion, error, or
        // unsubscribing the returned Subscription.
        return downloadApiInterface.download(fileUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody1) {
                        // The write happens on an IO thread; progress updates for this download
                        // reach the callback while FileUtils.writeFile reads the stream.
                        try {
                            LogUtils.d("OkHttpLogInfo", "ResponseBody, writeFile,file="+file.getPath());
                            FileUtils.writeFile(responseBody1.byteStream(), file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed write turns into onError on the subscriber, delivered on
                            // the main thread after the IO-side exception.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes httpPayload unchanged to the cloud register call. It runs on an IO thread, is cut off
     * when aty reaches DESTROY, and delivers to subscriber on the main thread. aty must be
     * non-null, because bindUntilEvent is called on it before any request is made.
     */
    public Subscription register(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        // subscribe at the end starts the HTTP call at once, so the returned Subscription is
        // already live and can be unsubscribed to cancel.
        return cloudHttpApiInterface.register(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each invocation sends a new request, and repeated calls are not
     * merged or deduplicated here.
     */
    public Subscription doSearchByType(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.doSearchByType(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; unsubscribeOn(Schedulers.io()) moves the teardown of a cancelled
     * call onto an IO thread even when the caller cancels from the main thread.
     */
    public Subscription doSearch2ByType(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.doSearch2ByType(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to doSearchByDefaultType on the type 0 client; a read or connect taking longer than
     * 15 s arrives as onError on the main thread.
     */
    public Subscription doSearchByDefaultType(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.doSearchByDefaultType(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }
    /**
     * Same chain as register; Subscriber is raw, so the element type the subscriber expects must
     * match what the cloud interface method emits, with no compile-time check.
     */
    public Subscription getSearchTags(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getSearchTags(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; onNext, onError and onCompleted all arrive on the main thread, so
     * the subscriber may update views directly.
     */
    public Subscription getHonorList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getHonorList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getSearchHotWords; the encrypted request is logged at BODY level after
     * encryption.
     */
    public Subscription getSearchHotWords(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getSearchHotWords(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; after aty reaches DESTROY the subscriber stops receiving results,
     * even if the response arrives later.
     */
    public Subscription getTagArticleList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTagArticleList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to checkNickNameUseful; the returned Subscription can also be unsubscribed before
     * DESTROY to drop the result.
     */
    public Subscription checkNickNameUseful(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.checkNickNameUseful(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, sent through the type 0 client with its 15 s connect, read and write
     * limits.
     */
    public Subscription forumTiZiSearch(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.forumTiZiSearch(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to watchDetail; nothing is cached in the repository, so each call fetches again.
     */
    public Subscription watchDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.watchDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each invocation sends the payload again, so calling it twice sends
     * two requests.
     */
    public Subscription sendcodeForRegister(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.sendcodeForRegister(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to watchBrandList; the work starts on Schedulers.io() because subscribeOn comes
     * before the lifecycle binding.
     */
    public Subscription watchBrandList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.watchBrandList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, reading the public cloudHttpApiInterface field at call time.
     */
    public Subscription watchBrandDetailXiLieList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.watchBrandDetailXiLieList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to watchMoreCount; results are delivered on the main thread after the IO-thread
     * request finishes.
     */
    public Subscription watchMoreCount(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.watchMoreCount(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; a null aty throws NullPointerException in the caller before any
     * network work.
     */
    public Subscription watchFilterList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.watchFilterList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to versionCheck through the encrypting, logging type 0 client.
     */
    public Subscription versionCheck(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.versionCheck(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Fetches through the cloud interface; downloadFileSilent is a separate call that writes a
     * body to a file.
     */
    public Subscription getLoginVideo(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getLoginVideo(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; cancellation happens on an IO thread via unsubscribeOn.
     */
    public Subscription getAccountInfo(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getAccountInfo(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getNewsDetail; errors, including HTTP failures the adapter reports, reach
     * subscriber.onError on the main thread.
     */
    public Subscription getNewsDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getNewsDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, bound to aty until DESTROY.
     */
    public Subscription getTieZiDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTieZiDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getVideoDetail with the payload unchanged; any shaping of the body happens
     * before this call or in the encryption interceptor.
     */
    public Subscription getVideoDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getVideoDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; one request per invocation.
     */
    public Subscription getAskAnswerDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getAskAnswerDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getProductDetail on the type 0 client with 15 s limits.
     */
    public Subscription getProductDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getProductDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; the subscriber's callbacks run on the main thread.
     */
    public Subscription getTieZiList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTieZiList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getTopiclist; getTopiclistnew below is a separate interface method with the same
     * chain.
     */
    public Subscription getTopiclist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTopiclist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getTopiclistnew.
     */
    public Subscription getTopiclistnew(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTopiclistnew(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getVideolistnew; the request runs on Schedulers.io().
     */
    public Subscription getVideolistnew(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getVideolistnew(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; the Subscription ends when aty is destroyed or when the caller
     * unsubscribes.
     */
    public Subscription getMyTopiclist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyTopiclist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getTopicDetail through the cloud interface.
     */
    public Subscription getTopicDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTopicDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; a slow server causes onError after the 15 s read timeout.
     */
    public Subscription getOrderList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getOrderList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getQuanList with the same lifecycle binding and threading.
     */
    public Subscription getQuanList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getQuanList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; no request is merged with an earlier identical one.
     */
    public Subscription getTagList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTagList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMyTieziList; results reach the subscriber on the main thread.
     */
    public Subscription getMyTieziList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyTieziList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, via the encrypting type 0 client.
     */
    public Subscription getForumList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getForumList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getOrderDetail; cancelling is handed to an IO thread.
     */
    public Subscription getOrderDetail(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getOrderDetail(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; nothing is stored in the repository.
     */
    public Subscription getArticlelist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getArticlelist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to updateAccountInfo; the body is encrypted by the interceptor before it is sent
     * and logged.
     */
    public Subscription updateAccountInfo(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.updateAccountInfo(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each invocation sends one more request.
     */
    public Subscription sendcode(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.sendcode(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMoreForumList on the cloud interface.
     */
    public Subscription getMoreForumList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMoreForumList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; aty must still be a live, non-null activity to bind the lifecycle.
     */
    public Subscription checkShopOrder(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.checkShopOrder(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getUserAddressList; callbacks arrive on the main thread.
     */
    public Subscription getUserAddressList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getUserAddressList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register with DESTROY binding.
     */
    public Subscription getMyArticlelist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyArticlelist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to updateUserAddress; a duplicate call sends a duplicate request.
     */
    public Subscription updateUserAddress(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.updateUserAddress(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; failures come back through onError on the main thread.
     */
    public Subscription deleteUserAddress(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.deleteUserAddress(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getNewArticlelist via the type 0 client.
     */
    public Subscription getNewArticlelist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getNewArticlelist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; the whole body, after encryption, appears in the BODY-level log.
     */
    public Subscription getBackPassword(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getBackPassword(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to login; the returned Subscription is live as soon as this returns.
     */
    public Subscription login(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.login(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, run on Schedulers.io().
     */
    public Subscription verifycode(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.verifycode(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to honorRequest with DESTROY binding and main-thread delivery.
     */
    public Subscription honorRequest(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.honorRequest(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each call issues a fresh request.
     */
    public Subscription getBrandTieZiList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getBrandTieZiList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMyFavouriteWatchList through the cloud interface.
     */
    public Subscription getMyFavouriteWatchList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyFavouriteWatchList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; the method name is kept as it appears on the interface.
     */
    public Subscription getMyFavouriateArticlelist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyFavouriateArticlelist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getCategoryShopList; 15 s limits apply.
     */
    public Subscription getCategoryShopList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getCategoryShopList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; cancellation runs on an IO thread.
     */
    public Subscription getMyApprovalList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getMyApprovalList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getApprovallist; getMyApprovalList above is a separate interface method.
     */
    public Subscription getApprovallist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getApprovallist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register with main-thread callbacks.
     */
    public Subscription getHotUsers(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getHotUsers(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to awardTiezi; repeated calls send repeated requests.
     */
    public Subscription awardTiezi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.awardTiezi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, via the encrypting type 0 client.
     */
    public Subscription jubaoTopic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.jubaoTopic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to startArtPic with the payload unchanged.
     */
    public Subscription startArtPic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.startArtPic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Builds a new type 3 client and Retrofit on every call: 15 s limits and logging, but no
     * HttpRequestEncryptInterceptor. The url argument goes straight to requestStartArtHref, and
     * the base is taken from cloudRetrofit so it follows the constructor's choice.
     */
    public Subscription requestStartArtHref(BaseActivity aty,Subscriber subscriber, String url) {
        //单独创建一个请求，传入的完整地址取代根地址
        return getRetrofit(cloudRetrofit.baseUrl().toString(), 3).create(HttpHrefInterface.class).requestStartArtHref(url)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; collectArticle further down calls a separate interface method.
     */
    public Subscription unCollectArticle(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.unCollectArticle(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to approvalTiezi; results arrive on the main thread.
     */
    public Subscription approvalTiezi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.approvalTiezi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to approvalNews.
     */
    public Subscription approvalNews(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.approvalNews(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to approvalTopic with DESTROY binding.
     */
    public Subscription approvalTopic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.approvalTopic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each invocation sends another request.
     */
    public Subscription createTopic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.createTopic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to managerTiezi via the cloud interface.
     */
    public Subscription managerTiezi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.managerTiezi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; addMyFavouriteWatch below calls a separate interface method.
     */
    public Subscription cancelMyFavouriteWatchList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.cancelMyFavouriteWatchList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to shopAsk; errors reach onError on the main thread.
     */
    public Subscription shopAsk(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.shopAsk(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to releaseAsk.
     */
    public Subscription releaseAsk(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.releaseAsk(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to topicInTop; the request runs on Schedulers.io().
     */
    public Subscription topicInTop(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.topicInTop(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; the payload is encrypted by the interceptor but still logged in full
     * after that step.
     */
    public Subscription modifyPassword(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.modifyPassword(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to commentTieZi; a repeated call sends another request.
     */
    public Subscription commentTieZi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.commentTieZi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to commentNewsReplay; commentNews is a separate method.
     */
    public Subscription commentNewsReplay(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.commentNewsReplay(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getArticleBrands with 15 s limits.
     */
    public Subscription getArticleBrands(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getArticleBrands(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; addToShopCart and updateShopCartNumber below call separate interface
     * methods.
     */
    public Subscription deleteFromShopcart(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.deleteFromShopcart(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to createShopOrder; each invocation sends a new request.
     */
    public Subscription createShopOrder(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.createShopOrder(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to thirdLogin.
     */
    public Subscription thirdLogin(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.thirdLogin(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to commentNews with DESTROY binding.
     */
    public Subscription commentNews(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.commentNews(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; callbacks run on the main thread.
     */
    public Subscription getReminderMessage(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getReminderMessage(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getOrderUserInfo through the cloud interface.
     */
    public Subscription getOrderUserInfo(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getOrderUserInfo(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; cancellation runs on an IO thread.
     */
    public Subscription sendShortMessage(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.sendShortMessage(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getSearchWatchs, name as declared on the interface.
     */
    public Subscription getSearchWatchs(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getSearchWatchs(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getTopicApprovallist.
     */
    public Subscription getTopicApprovallist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getTopicApprovallist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getRecommendList; getRecommendNewList is a separate method.
     */
    public Subscription getRecommendList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getRecommendList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getZtimeMoneyList.
     */
    public Subscription getZtimeMoneyList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getZtimeMoneyList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getRecommendNewList with main-thread delivery.
     */
    public Subscription getRecommendNewList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getRecommendNewList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; getAllInterestList is a separate interface method.
     */
    public Subscription setUserInterest(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.setUserInterest(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to followPersonal; each invocation sends one request.
     */
    public Subscription followPersonal(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.followPersonal(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to followCollectionNpp.
     */
    public Subscription followCollectionNpp(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.followCollectionNpp(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getNotificationCount; getNotificationList is a separate method.
     */
    public Subscription getNotificationCount(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getNotificationCount(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getShortMessageCount.
     */
    public Subscription getShortMessageCount(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShortMessageCount(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getFollowerlist on the type 0 client.
     */
    public Subscription getFollowerlist(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getFollowerlist(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getNewFansList.
     */
    public Subscription getNewFansList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getNewFansList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getAllInterestList with DESTROY binding.
     */
    public Subscription getAllInterestList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getAllInterestList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; results come back on the main thread.
     */
    public Subscription getNotificationList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getNotificationList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getShortMessageSummaryList; the detail list has its own method below.
     */
    public Subscription getShortMessageSummaryList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShortMessageSummaryList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to getShortMessageDetailList.
     */
    public Subscription getShortMessageDetailList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShortMessageDetailList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to releaseTieZi; the body goes through the encrypting client, not the upload
     * client.
     */
    public Subscription releaseTieZi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.releaseTieZi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to releaseWatchShow through the cloud interface.
     */
    public Subscription releaseWatchShow(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.releaseWatchShow(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getShareShowWatchList with 15 s limits.
     */
    public Subscription getShareShowWatchList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShareShowWatchList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; repeated calls send repeated requests.
     */
    public Subscription bindUserPhoneNumber(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.bindUserPhoneNumber(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to shareSuccess; errors reach onError on the main thread.
     */
    public Subscription shareSuccess(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.shareSuccess(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to deleteTiezi.
     */
    public Subscription deleteTiezi(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.deleteTiezi(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to deleteComment with DESTROY binding.
     */
    public Subscription deleteComment(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.deleteComment(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; getShopCartNumber below calls a separate interface method.
     */
    public Subscription getShopCartList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShopCartList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getShopCartNumber; cancellation runs on an IO thread.
     */
    public Subscription getShopCartNumber(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getShopCartNumber(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to clearAllUnreadMsgCount.
     */
    public Subscription clearAllUnreadMsgCount(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.clearAllUnreadMsgCount(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to getWatchList through the cloud interface.
     */
    public Subscription getWatchList(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.getWatchList(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; unCollectArticle above calls a separate interface method.
     */
    public Subscription collectArticle(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.collectArticle(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to addMyFavouriteWatch; callbacks run on the main thread.
     */
    public Subscription addMyFavouriteWatch(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.addMyFavouriteWatch(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register; each invocation sends one more request.
     */
    public Subscription addVideoPlayerNumber(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.addVideoPlayerNumber(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to addToShopCart with 15 s limits.
     */
    public Subscription addToShopCart(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.addToShopCart(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to commenTopic as spelled on the interface.
     */
    public Subscription commenTopic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.commenTopic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Forwards to deleteTopic with DESTROY binding.
     */
    public Subscription deleteTopic(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.deleteTopic(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Sent through the cloud interface with a caller-built RequestBody; uploadAvatar is the
     * multipart path that uses the upload client.
     */
    public Subscription updateAccountThumb(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.updateAccountThumb(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Same chain as register, forwarding to updateShopCartNumber; results arrive on the main
     * thread.
     */
    public Subscription updateShopCartNumber(BaseActivity aty,Subscriber subscriber, RequestBody httpPayload) {
        return cloudHttpApiInterface.updateShopCartNumber(httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }



    /**
     * Sends one file as a form part named "file" with the file's own name, plus type as a separate
     * text part, through the 30 s upload client. The file bytes are typed multipart/form-data
     * rather than a media type derived from the file.
     */
    public Subscription uploadAvatar(BaseActivity aty, Subscriber subscriber, File file, String type) {
        //创建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //使用RequstBody创建MultipartBody.Part
        MultipartBody.Part part =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // type is wrapped as a RequestBody so it can go in the part map beside the file part.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), type);

        // The single-entry map carries type under the key "type".
        HashMap<String, RequestBody> parames = new HashMap<>();
        parames.put("type", body);

        // compose comes before subscribeOn here, but the call still starts on Schedulers.io() and
        // is cut off at DESTROY.
        return uploadApiInterface.uploadAvatar(part, parames)
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }

    /**
     * Builds one multipart/form-data body. Text fields from formDataPart come first, then one part
     * per file, and the whole body goes through the upload client. Passing a null or empty files
     * list sends only the text fields.
     */
    public Subscription uploadImageOrVideo(BaseActivity aty, Subscriber subscriber, List<File> files, HashMap<String, String> formDataPart,String type) {

		MultipartBody requestBody;
		// MultipartBody.Builder.build throws IllegalStateException when no part was added, so a
		// null or empty formDataPart together with no files fails here on the caller's thread.
		MultipartBody.Builder builder =  new MultipartBody.Builder();
		//设置类型
		builder.setType(MultipartBody.FORM);
		//追加参数
		if (formDataPart!=null) {
			// HashMap iteration order is unspecified, so the order of the text fields in the body
			// is not fixed.
			for (String key : formDataPart.keySet()) {
				builder.addFormDataPart(key, formDataPart.get(key));
			}
		}

		// type is defaulted only inside this block, so it matters only when at least one file is
		// present.
		if (files!=null&&files.size()>0) {


		// Example: one file with no type gives a part named "file"; three files give three parts
		// each named "file[]". A type that passes StringUtils.isNull is used unchanged for every
		// file.
		if (StringUtils.isNull(type)) {//这样做的目的是兼容 多文件和单文件格式
			if (files.size()==1){
				type = "file";
			}else {
				type = "file[]";
			}
		}
			//循环遍历添加文件
			for (File file : files) {
				// The media type comes from FileUtils.getMIMEType; MediaType.parse returns null
				// for a string it cannot parse, and the part is then sent without a content type.
				String fileType = FileUtils.getMIMEType(file);
				// Every file part shares the same field name and keeps its own file name.
				builder.addFormDataPart(type,
						file.getName(),
						RequestBody.create(MediaType.parse(fileType),file));
			}
		}
		// Built on the caller's thread before the Observable exists; files are opened only when
		// OkHttp writes the body on the IO thread.
		requestBody= builder.build();

		// Same threading and DESTROY binding as uploadAvatar, through the 30 s upload client.
		return uploadApiInterface.uploadImageOrVideo(requestBody)
				.compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())//回调在主线程
				.subscribe(subscriber);
	}

    /**
     * Uses the upload proxy, so this call gets 30 s limits and logging but skips
     * HttpRequestEncryptInterceptor, unlike the cloud calls. type is passed to getUploadToken as
     * its own argument beside the body.
     */
    public Subscription getUploadToken(BaseActivity aty,Subscriber subscriber, String type,RequestBody httpPayload) {
        return uploadApiInterface.getUploadToken(type,httpPayload)
                .subscribeOn(Schedulers.io())
                .compose(aty.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(subscriber);
    }
}

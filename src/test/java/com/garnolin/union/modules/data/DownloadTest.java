/*
 * Serves 300 KiB of seeded random bytes under files/app.apk, downloads them into a temporary
 * folder through HttpRemoteDataRepository.downloadFile, and checks both the written bytes and the
 * last progress report. The subscriber's onCompleted sets the completed flag, which the test waits
 * on before asserting.
 */
package com.garnolin.union.modules.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.http.HttpRemoteDataRepository;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressItem;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;

/**
 * A file download with progress (DownloadProgressInterceptor) from the stand-in
 * writes the file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written from the subscriber callback and read by the wait loop; volatile makes the write
     * visible across threads.
     */
    private volatile boolean completed;

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        byte[] content = new byte[300 * 1024];
        // The fixed seed 7 yields the same content on every run.
        new Random(7).nextBytes(content);
        server.get().answerFile("files/app.apk", content);
        File target = new File(folder.getRoot(), "app.apk");
        // A copy-on-write list, because progress items can arrive from the download side while the
        // test reads the list.
        List<DownloadProgressItem> progress = new CopyOnWriteArrayList<>();

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HttpRemoteDataRepository http = DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository();
        http.downloadFile(activity, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                completed = true;
            }

            @Override
            public void onError(Throwable e) {
                // Any error is rethrown as an AssertionError, and completed stays false.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Object o) {
            }
        }, server.get().serverUrl() + "/files/app.apk", target, progress::add);

        AppTestSupport.waitUntil(() -> completed);

        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // More than one item shows that progress was reported during the transfer and not only at
        // the end.
        assertTrue(progress.size() > 1);
        DownloadProgressItem last = progress.get(progress.size() - 1);
        // The final item reports 100 percent, with both sizes equal to 307200 bytes.
        assertEquals(100, last.getProgress());
        assertEquals(content.length, last.getTotalFileSize());
        assertEquals(content.length, last.getCurrentFileSize());
    }
}

/*
 * Each test sets the server's answer for "Userinfo", sends getAccountInfo with a form signed the
 * way the app signs it, and waits for finished. It then checks either the request the server
 * recorded, the bean passed to onCustomNext, or the latest toast. setUp provides the activity and
 * repository that requestAccountInfo uses. Whether the user is logged in, and whether the server
 * is running at all, decides which outcome each test expects.
 */
package com.garnolin.union.modules.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.data.remote.http.HttpRemoteDataRepository;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.StandInServer;

/**
 * A request through HttpRemoteDataRepository reaches the stand-in as a signed
 * form with the token header once logged in, and its answer arrives parsed; a status other than
 * "0" shows the server's message; a network failure shows CustomSubscriber's toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRemoteDataRepositoryTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private BaseActivity activity;
    private HttpRemoteDataRepository http;
    /**
     * Set only by onCustomNext, so it stays null when the answer is refused or the request fails.
     */
    private MyAccountInfoResponseBean received;
    /**
     * Set both on completion and on error, so every test can wait on it whatever the outcome.
     */
    private boolean finished;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        http = DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository();
    }

    private void requestAccountInfo() {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", AppTestSupport.preferences().getUID());
        // Signed after uid is added and before msign itself is added, so the signature covers
        // every other field; the check in the first test rebuilds it the same way.
        map.put("msign", MD5Utils.doSign(map));
        http.getAccountInfo(activity, new CustomSubscriber<MyAccountInfoResponseBean>() {
            @Override
            public void onCustomNext(MyAccountInfoResponseBean data) {
                received = data;
            }

            @Override
            public void onCompleted() {
                finished = true;
            }

            @Override
            public void onError(Throwable e) {
                // Calling super keeps CustomSubscriber's own error handling, whose toast the
                // failure tests assert.
                super.onError(e);
                finished = true;
            }
        }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    @Test
    public void signedFormWithTokenAndParsedAnswer() {
        // Logging in stores the token that must then appear as the "token" header.
        AppTestSupport.logIn("1001", "tok-1001", "13800000000");
        server.get().answer("Userinfo", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\","
                + "\"info\":{\"uid\":\"1001\",\"nick\":\"表友\",\"level\":\"3\"}}}");

        requestAccountInfo();
        AppTestSupport.waitUntil(() -> finished);

        StandInServer.Request request = server.get().lastRequest("Userinfo");
        assertEquals("POST", request.method);
        assertEquals("tok-1001", request.header("token"));
        assertTrue(request.header("content-type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("1001", request.fields.get("uid"));
        assertEquals("android", request.fields.get("dtype"));
        // Copies the fields so request.fields is left untouched, drops msign and re-signs the
        // rest; the result matches only if the server received exactly the signed fields.
        HashMap<String, String> unsigned = new HashMap<>(request.fields);
        String msign = unsigned.remove("msign");
        assertEquals(MD5Utils.doSign(unsigned), msign);

        assertNotNull(received);
        assertEquals("0", received.data.code);
        assertEquals("表友", received.data.info.nick);
        assertEquals("3", received.data.info.level);
    }

    @Test
    public void noTokenHeaderWhenLoggedOut() {
        // No logIn here, so the request must carry no token header.
        server.get().answer("Userinfo", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\"}}");
        requestAccountInfo();
        AppTestSupport.waitUntil(() -> finished);
        assertNull(server.get().lastRequest("Userinfo").header("token"));
    }

    @Test
    public void serverStatusOtherThanZeroShowsTheServerMessage() {
        AppTestSupport.logIn();
        // A status of "3" with a message and no data.
        server.get().answer("Userinfo", "{\"status\":\"3\",\"message\":\"参数错误\"}");

        requestAccountInfo();
        AppTestSupport.waitUntil(() -> finished);

        // A status other than "0" never reaches onCustomNext.
        assertNull(received);
        assertEquals("参数错误", AppTestSupport.latestToastText());
    }

    @Test
    public void networkFailureShowsTheRequestErrorToast() {
        AppTestSupport.logIn();
        // Stopping the server before the request makes the connection fail.
        server.get().stop();

        requestAccountInfo();
        AppTestSupport.waitUntil(() -> finished);

        assertNull(received);
        assertEquals("请求错误", AppTestSupport.latestToastText());
    }
}

/*
 * Logs in, saves account info parsed from JSON and adds three search terms, one of them repeated.
 * After a simulated restart, a new repository instance must read every value back from storage.
 * Clearing the history and restarting again leaves getSearchHistory null.
 */
package com.garnolin.union.modules.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * PreferenceDataRepository keeps login state, account info and search history
 * across a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDataRepositoryTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loginStateAccountInfoAndSearchHistorySurviveARestart() {
        PreferenceDataRepository prefs = AppTestSupport.preferences();
        // A fresh test starts logged out.
        assertFalse(prefs.getCloutLoginStatus());

        AppTestSupport.logIn("1001", "tok-1001", "13800000000");
        MyAccountInfoResponseBean bean = new Gson().fromJson("{\"status\":\"0\",\"data\":{\"code\":\"0\","
                + "\"info\":{\"uid\":\"1001\",\"nick\":\"表友\",\"sex\":\"1\"}}}", MyAccountInfoResponseBean.class);
        prefs.saveAccountInfo(bean.data.info);
        prefs.addSearchHistory("劳力士");
        prefs.addSearchHistory("欧米茄");
        // The repeated term must not produce a second entry; the list read back after restart
        // holds two terms.
        prefs.addSearchHistory("劳力士");

        AppTestSupport.simulateRestart();
        PreferenceDataRepository restarted = AppTestSupport.preferences();

        // A different instance proves the values come from storage rather than from the object
        // that wrote them.
        assertTrue(restarted != prefs);
        assertTrue(restarted.getCloutLoginStatus());
        assertEquals("1001", restarted.getUID());
        assertEquals("tok-1001", restarted.getCloudToken());
        assertEquals("13800000000", restarted.getAccount());
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo info = restarted.getAccountDetailInfo();
        assertEquals("表友", info.nick);
        // The stored sex "1" is read back through getSexString.
        assertEquals("男", info.getSexString());
        assertEquals(Arrays.asList("劳力士", "欧米茄"), restarted.getSearchHistory().searchList);

        restarted.clearSearchHistory();
        AppTestSupport.simulateRestart();
        // After clearing, the history is null rather than an empty list.
        assertNull(AppTestSupport.preferences().getSearchHistory());
    }
}

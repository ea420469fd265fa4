/*
 * Sends a reward for a post, optionally tied to a poster, comment or commenter, and reports the
 * outcome on the award activity. awardTieZi assembles a signed form body from the stored user id
 * and its arguments, then posts it through the shared remote repository. On success it sets
 * RESULT_OK and finishes the activity.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.award;

import android.app.Activity;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.TieziAwardResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

public class TieZiAwardPresenter {

    public TieZiAwardActivity mView;

    public TieZiAwardPresenter(TieZiAwardActivity view) {
        mView = view;
    }

    /**
     * pid and money are put unconditionally; puid, cid and cuid are added only when
     * StringUtils.isNull reports them as set. For example, the activity passes null for puid and
     * cuid, so only cid can appear among the three.
     */
    public void awardTieZi(String pid, String puid, String cid, String cuid, String money) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("pid", pid);
        map.put("money", money);
        if (!StringUtils.isNull(puid)) {
            map.put("puid", puid);
        }
        if (!StringUtils.isNull(cid)) {
            map.put("cid", cid);
        }
        if (!StringUtils.isNull(cuid)) {
            map.put("cuid", cuid);
        }

        // Signing comes after all the optional keys, so the signature covers whichever of them
        // were included.
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().awardTiezi(mView.myActivity, new CustomSubscriber<TieziAwardResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(TieziAwardResponseBean tieziAwardResponseBean) {
                // On code "0" the activity sets RESULT_OK before finishing, so the screen that
                // started it can react to the reward. Other codes show the server message and keep
                // this screen open for another try.
                if (tieziAwardResponseBean.data.code.equals("0")) {
                    mView.showToast("打赏成功");
                    mView.setResult(Activity.RESULT_OK);
                    mView.finish();
                } else {
                    mView.showToast(tieziAwardResponseBean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));

    }
}

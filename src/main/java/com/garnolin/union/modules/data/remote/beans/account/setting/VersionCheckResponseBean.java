/*
 * Response wrapper whose data object carries one VersionCheckItem under info; the nested class
 * adds no members beyond that.
 */
package com.garnolin.union.modules.data.remote.beans.account.setting;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 版本检查
 */
public class VersionCheckResponseBean extends BaseResponseBean {
    public VersionCheckData data;

    public class VersionCheckData extends BaseDataBean {
        public VersionCheckItem info;
    }

}

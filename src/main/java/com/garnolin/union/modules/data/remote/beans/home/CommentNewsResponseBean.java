/*
 * Reply to a news comment action: the base response plus a payload whose nested type declares
 * nothing beyond BaseDataBean.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class CommentNewsResponseBean extends BaseResponseBean {

    public CommentNewsData data;

    public class CommentNewsData extends BaseDataBean{
    }
}

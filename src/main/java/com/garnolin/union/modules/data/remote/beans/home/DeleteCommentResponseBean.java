/*
 * Reply to deleting a comment: the base response plus a payload with no added fields.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class DeleteCommentResponseBean extends BaseResponseBean {
    public DeleteCommentData data;

    public class DeleteCommentData extends BaseDataBean{
    }
}

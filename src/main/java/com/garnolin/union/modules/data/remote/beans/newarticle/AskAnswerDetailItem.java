package com.garnolin.union.modules.data.remote.beans.newarticle;

import java.io.Serializable;

/** 问吧 问题详情里面的回答列表的item.
 */

public class AskAnswerDetailItem implements Serializable {
}

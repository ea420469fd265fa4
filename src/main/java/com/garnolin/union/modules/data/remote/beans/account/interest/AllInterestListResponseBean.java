/*
 * Response bean whose data section holds a nested list in which each inner List<String> is one
 * group. For example, list.get(0).get(1) is the second string of the first group.
 */
package com.garnolin.union.modules.data.remote.beans.account.interest;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class AllInterestListResponseBean extends BaseResponseBean {

    public AllInterestListData data;

    public class AllInterestListData extends BaseDataBean {
        public List<List<String>> list;
    }
}

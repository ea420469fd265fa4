/*
 * Response wrapper for an avatar upload whose data holder adds no fields beyond what BaseDataBean
 * supplies.
 */
package com.garnolin.union.modules.data.remote.beans.upload;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class UploadAvatorBean extends BaseResponseBean
{
    public UploadAvatorData data;

    public class UploadAvatorData extends BaseDataBean
    {

    }
}

package com.garnolin.union.modules.data;

/**
 * Implementations must check the argument's runtime type before using it.
 */
public interface DataChangedListener {

    /**
     * 数据有变化时调用该方法
     * @param object 数据类型可能各种各样，因此，不限定参数类型
     */
    public void onDataChangedListener(Object object);
}

/*
 * Generic data section holding a list of T, one info object of type K, and code and msg strings.
 */
package com.garnolin.union.modules.data.remote.beans;

import java.io.Serializable;
import java.util.List;

public class NewBaseDataBean <K, T> implements Serializable{
    public String code;
    public List<T> list;
    public String msg;
    public K info;
}

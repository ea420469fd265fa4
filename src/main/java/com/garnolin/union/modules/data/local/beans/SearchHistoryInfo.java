package com.garnolin.union.modules.data.local.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The search keywords entered so far, oldest first; kept in preferences by serialization.
 */
public class SearchHistoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> searchList;
}

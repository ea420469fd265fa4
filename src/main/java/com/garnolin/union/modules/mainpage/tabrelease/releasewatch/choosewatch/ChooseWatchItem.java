/*
 * Serializable search result with id, title, thumbnail and price text, all strings.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch;

import java.io.Serializable;

public class ChooseWatchItem implements Serializable{

    public String id;
    public String title;
    public String thumb;
    public String money;

}

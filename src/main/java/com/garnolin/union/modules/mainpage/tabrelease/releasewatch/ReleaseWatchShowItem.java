/*
 * Serializable carrier for one watch-show post: the activity fills in the chosen watch id, the
 * purchase details, the local file paths and a flag for pictures versus video.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch;

import java.io.Serializable;
import java.util.List;

public class ReleaseWatchShowItem implements Serializable{

    public String 		wid;
    public String       qudao;
    public String       money;
    public String       danwei;
    public String       address;
    public String       date;
    public List<String> filePathList;
    public List<String> serverPathList;
    public String       image;
    public String       video;
    public boolean      isPicsOrVideo;

}

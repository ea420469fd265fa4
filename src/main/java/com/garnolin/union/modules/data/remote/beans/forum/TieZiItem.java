/*
 * Serializable post entry made of string fields, a list of image strings and a user object whose
 * type is nested in TopicContent; no field is parsed or checked here.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.home.TopicContent;

import java.io.Serializable;
import java.util.List;

public class TieZiItem implements Serializable {
    public String title;
    public String id;
    public String forumid;
    public String forumname;
    public TopicContent.UserInfo uinfo;
    public String fname;
    public String time;
    public String retime;
    public String cnum;
    public String vnum;
    public List<String> image;
    public String flag;
}

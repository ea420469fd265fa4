/*
 * Same shape as the news reply event but keyed by pid: pid, text, cid and cname, in constructor
 * order.
 */
package com.garnolin.union.modules.event;

public class TieziReplayCommentEvent {
    public String pid;
    public String text;
    public String cid;
    public String cname;

    public TieziReplayCommentEvent(String pid, String text, String cid, String cname) {
        this.pid = pid;
        this.text = text;
        this.cid = cid;
        this.cname = cname;
    }
}

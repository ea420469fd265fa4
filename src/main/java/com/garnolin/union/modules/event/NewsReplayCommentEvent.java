/*
 * Message object holding nid, text, cid and cname; since all four are strings, passing them out of
 * constructor order swaps values silently.
 */
package com.garnolin.union.modules.event;

public class NewsReplayCommentEvent {
    public String nid;
    public String text;
    public String cid;
    public String cname;

    public NewsReplayCommentEvent(String nid, String text, String cid, String cname) {
        this.nid = nid;
        this.text = text;
        this.cid = cid;
        this.cname = cname;
    }
}

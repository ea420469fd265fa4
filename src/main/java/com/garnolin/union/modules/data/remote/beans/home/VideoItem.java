/*
 * Models one video post as a flat, serializable list entry with author, text, video link and
 * thumbnail, tags, approvers and comments with replies. Its nested types copy TopicContent's and
 * are separate classes, so values cannot be assigned across the two. The root and Comment answer
 * IExpandable with constants, and UserInfo.getCredit parses credit, falling back to 0.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class VideoItem implements Serializable, IExpandable {
    /**
     * The post id is named vid here, unlike id in TopicContent.
     */
    public String vid;
    public UserInfo uinfo;
    public String text;
    public List<Comment> comments;
    public String cnum;
    public String vnum;
    public String anum;
    public String time;
    public String video;
    public List<Approval> approval;
    public List<String> tag;
    public String videotime;
    public String videoimg;
    public String approvalflag;
    public String vcount;
    /**
     * These root-level author strings sit next to uinfo; nothing in this class keeps the two in
     * step.
     */
    public String face;
    public String name;
    public String content;
    public String uid;
    public String auth;

    /**
     * No code in this class writes these, so they keep false and null until set from outside.
     */
    public boolean isLongContent;
    public String contentInfo;


    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public List getSubItems() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * Does nothing, so isExpanded stays false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }

    /**
     * Primitive ints that default to 0; no field of VideoItem has this type.
     */
    public class ImgInfo implements Serializable{
        public int width;
        public int height;
    }

    /**
     * Static nested class, so it can be created with no VideoItem instance, unlike the other
     * nested types here.
     */
    public static class Approval implements Serializable{
        public String nick;
        public String uid;
        public String face;
    }

    /**
     * Inner class whose default serialization also writes the enclosing VideoItem through its
     * hidden outer reference.
     */
    public class Comment implements Serializable, IExpandable {
        public String id;
        public String uid;
        public String nick;
        public String face;
        public String text;
        public String time;
        public String reuid;
        public String renick;
        /**
         * Defaults to 0 when absent; this class attaches no meaning to its values.
         */
        public int rflag;
        public String level;

        /**
         * Null until assigned; each CommentReplay needs an enclosing Comment to be constructed.
         */
        public List<CommentReplay> reply;

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public List getSubItems() {
            return null;
        }

        @Override
        public boolean isExpanded() {
            return false;
        }

        @Override
        public void setExpanded(boolean expanded) {

        }

        /**
         * Non-static inner class of Comment, so each reply is bound to one Comment instance.
         */
        public class CommentReplay implements Serializable{
            public String id;
            public String uid;
            public String nick;
            public String reuid;
            public String renick;
            public String text;
            public String time;
        }
    }

    public class UserInfo implements Serializable {
        public String uid;
        public String nick;
        public String face;
        public String follow;
        public String sx;
        public String auth;
        public String credit;
        public String level;
        public String source;

        /**
         * Returns credit parsed as an int, or 0 when parsing fails. For example, "7" gives 7,
         * while null, "" and "3000000000" (past int range) each throw NumberFormatException and
         * yield 0.
         */
        public int getCredit() {
            try {
                return Integer.parseInt(credit);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}

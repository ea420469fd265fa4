/*
 * Models one topic post as a flat, serializable list entry: author, text, media, location strings,
 * tags, approvers and comments with nested replies. The root and Comment give the adapter
 * library's IExpandable fixed answers: level 0, null sub-items and never expanded.
 * UserInfo.getCredit turns the string credit into an int and returns 0 when parsing fails.
 * NewInfoBean reuses UserInfo, and TopicItem and TopicDetailResponseBean carry whole instances.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class TopicContent implements Serializable, IExpandable {
    public String id;
    /**
     * UserInfo is non-static, so each instance holds a reference to an enclosing TopicContent.
     */
    public UserInfo uinfo;
    public String text;
    public List<Comment> comments;
    public String cnum;
    public String vnum;
    public String anum;
    public String time;
    public String video;
    public ImgInfo imginfo;
    public List<Approval> approval;
    /**
     * Nothing here ties images to bigimages, so their lengths and order are not checked against
     * each other.
     */
    public List<String> images;
    public List<String> bigimages;
    public List<String> tag;
    public String videotime;
    public String videoimg;
    /**
     * Coordinates are kept as strings; callers must parse them and handle null or non-numeric
     * text.
     */
    public String lat;
    public String lng;
    public String address;
    public String ztime;
    public String approvalflag;

    /**
     * Nothing in this class assigns these two fields, so they stay false and null until outside
     * code sets them.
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
     * No-op, so calling it never changes what isExpanded returns.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }

    /**
     * Primitive ints default to 0, so a missing size reads as 0 by 0 rather than null; any
     * aspect-ratio math would divide by zero.
     */
    public class ImgInfo implements Serializable{
        public int width;
        public int height;
    }

    /**
     * Static nested class, so it can be built without an enclosing TopicContent, unlike ImgInfo,
     * Comment and UserInfo.
     */
    public static class Approval implements Serializable{
        public String nick;
        public String uid;
        public String face;
    }

    /**
     * Inner class that is Serializable; default serialization also writes the hidden reference to
     * its enclosing TopicContent, so serializing one comment serializes the whole topic.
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
         * Primitive int defaulting to 0 when absent; its values are not interpreted in this class.
         */
        public int rflag;
        public String level;

        /**
         * Null until assigned; each CommentReplay is an inner object tied to this Comment.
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
         * Non-static inner class of Comment, so constructing a reply needs a Comment instance, and
         * serializing it writes that Comment too.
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
         * Parses credit as a base-10 int and returns 0 on any failure. For example, "12" gives 12,
         * while null, "abc" and "99999999999" (past int range) each throw NumberFormatException,
         * which is caught and turned into 0. A real credit of "0" therefore looks the same as bad
         * data.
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

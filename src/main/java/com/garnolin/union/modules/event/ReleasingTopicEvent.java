/*
 * Mutable message with public fields and no constructor, so every field, the path list included,
 * starts null until set.
 */
package com.garnolin.union.modules.event;

import java.util.List;

public class ReleasingTopicEvent {
    public List<String> filePathList;
    public String type;
    public String text;
    public String tag;
    public String flag;
    public String address;
    public String lat;
    public String lng;
}

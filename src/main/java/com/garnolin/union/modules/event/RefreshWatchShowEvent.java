/*
 * Message object holding one watchId string.
 */
package com.garnolin.union.modules.event;

public class RefreshWatchShowEvent {
    public String watchId;

    public RefreshWatchShowEvent(String watchId){
        this.watchId = watchId;
    }
}

/*
 * Message object holding one sid string set at construction.
 */
package com.garnolin.union.modules.event;

public class AddShopCartEvent {
    public String sid;

    public AddShopCartEvent(String sid) {
        this.sid = sid;
    }
}

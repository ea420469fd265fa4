/*
 * Message object holding an icon string and a name string.
 */
package com.garnolin.union.modules.event;

public class LoginEvent {
    public String icon;
    public String name;

    public LoginEvent(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}

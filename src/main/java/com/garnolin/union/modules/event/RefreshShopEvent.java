/*
 * Empty marker event with no fields to read.
 */
package com.garnolin.union.modules.event;

public class RefreshShopEvent {
}

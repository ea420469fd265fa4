/*
 * Marker interface for presenters; it declares no methods.
 */
package com.garnolin.union.base;

public interface BasePresenter {
}

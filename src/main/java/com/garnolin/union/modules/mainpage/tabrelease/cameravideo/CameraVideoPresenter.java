/*
 * Empty presenter class with no fields or methods for the camera video screen.
 */
package com.garnolin.union.modules.mainpage.tabrelease.cameravideo;

public class CameraVideoPresenter {
}

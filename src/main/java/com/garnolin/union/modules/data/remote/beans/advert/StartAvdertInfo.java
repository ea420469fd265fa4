/*
 * Serializable holder of three string fields, each null until assigned.
 */
package com.garnolin.union.modules.data.remote.beans.advert;

import java.io.Serializable;

public class StartAvdertInfo implements Serializable {
    public String url;
    public String image;
    public String href;
}

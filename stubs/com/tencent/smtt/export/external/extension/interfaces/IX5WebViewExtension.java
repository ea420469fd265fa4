// Stands for the X5 engine's IX5WebViewExtension (only present with the X5 core; the stand-in has none).
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    void setScrollBarFadingEnabled(boolean fading);
}

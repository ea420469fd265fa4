// Stands for the X5 engine's WebResourceRequest (the request a load error belongs to).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    boolean isForMainFrame();
}

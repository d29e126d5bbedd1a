// Stand-in for the Facebook Audience Network Ad: what an ad listener is told about.
package com.facebook.ads;

public interface Ad {
    boolean isAdLoaded();

    void destroy();
}

// Stand-in for the MoPub SDK's (com.mopub.common) start-up listener: only the member the adapter overrides.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}

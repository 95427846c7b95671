// Stand-in for the MoPub SDK's (com.mopub.mobileads) error codes: only the ones the callers need. getIntCode() is
// passed on unchanged as the mediation failure code, so no fill is 103 and a missing network is -100.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(103),
    NO_CONNECTION(-100);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}

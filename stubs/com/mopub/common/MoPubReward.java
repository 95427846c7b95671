// Stand-in for the MoPub SDK's (com.mopub.common) rewarded-video reward: a label and an amount, read by the rewarded
// video listener.
package com.mopub.common;

public class MoPubReward {

    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}

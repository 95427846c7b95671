// Stand-in for the Chartboost SDK's (com.chartboost.sdk) load errors: only the ones the delegate tells apart.
package com.chartboost.sdk;

public enum CBImpressionError {
    NO_AD_FOUND,
    INTERNET_UNAVAILABLE
}

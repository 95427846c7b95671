// Stand-in for the Vungle SDK's (com.vungle.warren) play options: the type of playAd's options parameter, to which the
// adapter passes null. It holds nothing.
package com.vungle.warren;

public class AdConfig {
}

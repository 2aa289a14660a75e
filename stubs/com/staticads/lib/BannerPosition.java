// Stand-in for the StaticAds SDK's banner positions (an ad service, not rebuilt here).
package com.staticads.lib;

public enum BannerPosition {
    BOTTOM
}

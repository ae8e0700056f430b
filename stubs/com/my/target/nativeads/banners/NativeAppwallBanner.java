// Stand-in for com.my.target.nativeads.banners.NativeAppwallBanner: only its type.
package com.my.target.nativeads.banners;

public class NativeAppwallBanner {
}

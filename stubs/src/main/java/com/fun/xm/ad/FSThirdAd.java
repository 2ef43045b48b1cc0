// Stand-in for the Funshion ad SDK (com.fun.xm / com.funshion): no ad network here, every request reports no ad.
package com.fun.xm.ad;

public interface FSThirdAd {
}

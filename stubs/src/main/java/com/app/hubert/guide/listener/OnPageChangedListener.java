// Stand-in for NewbieGuide (com.app.hubert.guide): guide page change listener.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}

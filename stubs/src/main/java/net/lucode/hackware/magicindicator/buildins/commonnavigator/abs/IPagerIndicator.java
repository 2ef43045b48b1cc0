// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): an indicator view drawn under the tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** titles holds the title views, laid out in the indicator's own coordinates. */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}

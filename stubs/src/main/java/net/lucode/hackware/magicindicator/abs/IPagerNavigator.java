// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a navigator view driven by pager events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);
}

package com.ky.indicator;

/**
 * A page title in the indicator; it shows whether its page is the current one.
 */
public interface IPagerTitleView {
    void onSelected(boolean selected);
}

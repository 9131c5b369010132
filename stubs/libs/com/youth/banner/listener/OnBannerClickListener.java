// Stands in for youth Banner's OnBannerClickListener.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1 */
    void OnBannerClick(int position);
}

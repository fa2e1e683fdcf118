// Stand-in for TextBannerView's ITextBannerItemClickListener (library not served).
package com.superluo.textbannerlibrary;

/**
 * Told which banner text was clicked, and its index.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}

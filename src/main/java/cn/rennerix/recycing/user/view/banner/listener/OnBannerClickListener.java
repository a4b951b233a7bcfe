/*
 * Callback that receives the index of the banner page that was tapped.
 */
package cn.rennerix.recycing.user.view.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

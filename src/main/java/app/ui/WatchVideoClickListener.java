/*
 * Shows HomeActivity's rewarded ad on click, choosing rewardedAd when its a() is true and
 * otherwise falling back to backupRewardedAd.
 */
package app.ui;

import android.view.View;

public final class WatchVideoClickListener implements View.OnClickListener
{
    private final HomeActivity activity;

    public WatchVideoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        c.h.b.b.a.f0.a_2 primaryAd = HomeActivity.rewardedAd;
        // Nothing happens when rewardedAd is null, even if a backup exists, and a null backup also
        // returns silently; only a present backup whose a() is false triggers onAdsNotReady.
        if (primaryAd != null) {
            c.h.b.b.a.f0.a_2 readyAd;
            if (primaryAd.a()) {
                readyAd = HomeActivity.rewardedAd;
            } else {
                c.h.b.b.a.f0.a_2 backupAd = HomeActivity.backupRewardedAd;
                if (backupAd == null) {
                    return;
                }
                if (!backupAd.a()) {
                    activity.onAdsNotReady();
                    return;
                }
                readyAd = HomeActivity.backupRewardedAd;
            }
            readyAd.b(activity, activity.rewardListener);
        }
    }
}

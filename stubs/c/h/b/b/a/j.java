package c.h.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads: BaseAdView. A plain empty frame: there is no ad server here, so
 * loadAd (b) loads nothing and the view stays empty.
 */
public abstract class j extends FrameLayout {

    private String adUnitId;
    private f_2 adSize;

    public j(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** destroy */
    public void a() {
        removeAllViews();
    }

    /** loadAd: no ad is served */
    public void b(e_2 request) {
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}

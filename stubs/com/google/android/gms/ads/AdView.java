// Stand-in for the Google Mobile Ads SDK (not served here): the banner view, usable in a layout.
// Its loads are answered as InterstitialAd answers them: never filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private final InterstitialAd ad;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ad = new InterstitialAd(context);
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}
}

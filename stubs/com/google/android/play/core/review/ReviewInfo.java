package com.google.android.play.core.review;

import android.os.Parcelable;

/**
 * Stand-in for Play Core review: ReviewInfo. a() = the confirmation intent for the review dialog.
 */
public class ReviewInfo {

    private final Parcelable confirmation;

    public ReviewInfo(Parcelable confirmation) {
        this.confirmation = confirmation;
    }

    public Parcelable a() {
        return confirmation;
    }
}

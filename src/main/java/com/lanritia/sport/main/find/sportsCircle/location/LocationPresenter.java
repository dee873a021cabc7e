/*
 * Adds nothing to LocationContract.Presenter and fills the activity's presenter type parameter.
 */
package com.lanritia.sport.main.find.sportsCircle.location;

public class LocationPresenter extends LocationContract.Presenter {
}

/*
 * Adds nothing to LocationContract.Model and fills the activity's model type parameter.
 */
package com.lanritia.sport.main.find.sportsCircle.location;

public class LocationModel implements LocationContract.Model {
}

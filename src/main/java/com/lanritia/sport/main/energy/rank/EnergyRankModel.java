/*
 * Model for the energy ranking screen; it has no members yet.
 */
package com.lanritia.sport.main.energy.rank;

public class EnergyRankModel implements EnergyRankContract.Model {

}

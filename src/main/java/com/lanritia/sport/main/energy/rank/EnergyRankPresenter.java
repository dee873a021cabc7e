/*
 * Presenter for the energy ranking screen, inheriting everything from the contract's Presenter.
 */
package com.lanritia.sport.main.energy.rank;

public class EnergyRankPresenter extends EnergyRankContract.Presenter {
}

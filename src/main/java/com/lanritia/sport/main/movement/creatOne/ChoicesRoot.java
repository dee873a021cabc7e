package com.lanritia.sport.main.movement.creatOne;

import java.util.List;

/**
 * Reply of actSignWellingCountChoices and actRepeatPeriodChoices: the values offered.
 */
public class ChoicesRoot {

	private List<String> choices;

	public List<String> getChoices() {
		return choices;
	}

	public void setChoices(List<String> choices) {
		this.choices = choices;
	}
}

package com.obtenex.suspension_trainer.comparator;

/**
 * The possible sort types.
 */
public enum Sorts
{
	/**
	 * Values name what a list is ordered by.
	 */
	OCCURRENCE_START,
	POKE_RECEPTION_TIME;
}

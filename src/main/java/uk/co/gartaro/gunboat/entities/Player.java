/*
 * Holds only the player's x, which GameWorld moves, clamps and aims at.
 */
package uk.co.gartaro.gunboat.entities;

public class Player
{
	public float x;
}

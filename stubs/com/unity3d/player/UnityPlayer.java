/*
 * Stand-in for the Unity engine's player: a message for a game object is printed instead of
 * being delivered to the game.
 */
package com.unity3d.player;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnityPlayer: " + gameObject + "." + method + "(" + message + ")");
	}
}

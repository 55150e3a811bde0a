// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the YouTube app is
// not on this device): the outcome of a failed initialization. The stand-in player's
// initialization never fails, so there is no such outcome.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

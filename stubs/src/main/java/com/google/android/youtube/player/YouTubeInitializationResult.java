// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the YouTube app is
// not on this device): the outcome of initializing a player.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR
}

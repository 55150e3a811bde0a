// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (the YouTube app is
// not on this device): initializing always succeeds, and the fragment shows in a TextView which
// video is cued.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView mVideoView;
    private String mCuedVideoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVideoView = new TextView(inflater.getContext());
        mVideoView.setGravity(Gravity.CENTER);
        showCuedVideo();
        return mVideoView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView = null;
    }

    /**
     * The key is not checked: the stand-in player needs none.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                mCuedVideoId = videoId;
                showCuedVideo();
            }
        }, false);
    }

    private void showCuedVideo() {
        if (mVideoView != null) {
            mVideoView.setText(mCuedVideoId == null ? "" : "YouTube video " + mCuedVideoId);
        }
    }
}

/*
 * Renders a sent voice message and plays it on tap, using the same flow as the received voice row.
 * handleView caches the views, fetches the voice player and makes the row the icon's click
 * listener, and onSetupData shows the duration. A tap calls play, which stops or replaces current
 * playback, then plays the local file or downloads it and retries. The speaker animation runs
 * until playback completes.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.DownLoadUtil;

import java.io.File;

public class HistoryChatRowVoiceSend
        extends HistoryChatRowSend
        implements View.OnClickListener {

    private ImageView voiceImageView;
    private TextView voiceLengthView;
    private ImageView readStatusView;

    /**
     * Comes from HistoryChatRowVoicePlayer.getInstance. Its isPlaying and getCurrentPlayingId
     * decide whether a tap stops, starts, or does both.
     */
    private HistoryChatRowVoicePlayer voicePlayer;
    /**
     * Holds the last started animation so it can be stopped later. It is null before any playback.
     */
    private AnimationDrawable voiceAnimation;


    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_voice, null);
    }

    @Override
    public View handleView(View parent) {
        voicePlayer = HistoryChatRowVoicePlayer.getInstance(context);
        voiceImageView = (ImageView) parent.findViewById(R.id.iv_voice);
        voiceLengthView = (TextView) parent.findViewById(R.id.tv_length);
        readStatusView = (ImageView) parent.findViewById(R.id.iv_unread_voice);
        voiceImageView.setOnClickListener(this);
        return super.handleView(parent);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage message) {
        super.onSetupData(position, message);
        int length = message.getLength();
        // For example, 7 shows 7". A length of zero or below hides the label with INVISIBLE and
        // keeps its slot in the layout.
        if (length > 0) {
            voiceLengthView.setText(length + "\"");
            voiceLengthView.setVisibility(View.VISIBLE);
        } else {
            voiceLengthView.setVisibility(View.INVISIBLE);
        }
    }

    public void startVoicePlayAnimation() {
        if (this.data instanceof ChatHistoryMessage) {
            ChatHistoryMessage voiceMessage = data;
            voiceImageView.setImageResource(R.anim.voice_to_icon);
            // voice_to_icon must be an animation resource, otherwise the cast to AnimationDrawable
            // throws.
            voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
            voiceAnimation.start();
            // The unread marker is hidden only when direct() reports RECEIVE.
            if (voiceMessage.direct() == ChatHistoryMessage.Direct.RECEIVE) {
                if (readStatusView != null) {
                    readStatusView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void stopVoicePlayAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (this.data instanceof ChatHistoryMessage) {
            ChatHistoryMessage voiceMessage = data;
            // Swaps the animated frames back to the still sent-voice icon.
            voiceImageView.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
    }

    @Override
    public void onClick(View v) {
        play(data);
    }

    /**
     * If something is playing, it is stopped first. If that was this message, the method returns,
     * so tapping a playing row stops it.
     */
    private void play(final ChatHistoryMessage message) {
        String messageId = message.getMsgId();
        if (voicePlayer.isPlaying()){
            voicePlayer.stop();
            stopVoicePlayAnimation();
            if (messageId.equals(voicePlayer.getCurrentPlayingId())) {
                return;
            }
        }
        // The local path is localUrl plus filename with nothing between them, so localUrl needs a
        // trailing separator.
        String path = message.getLocalUrl() + message.getFilename();
        File localFile = new File(path);
        if (localFile.exists() && localFile.isFile()) {
            playVoice(message);
            startVoicePlayAnimation();
        } else {
            // The file is missing, so it is fetched in the background, and play is retried when
            // the fetch ends.
            asyncDownloadVoice(message);
        }
    }

    private void asyncDownloadVoice(final ChatHistoryMessage message) {
        new AsyncTask<Void, Void, Void>(){
            private boolean failed;
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    DownLoadUtil.downLoadFromUrl(message.getUrl(), message.getFilename(), message.getLocalUrl());
                } catch (Exception e) {
                    // On failure the exception is only printed. No playback starts and no retry
                    // follows.
                    failed = true;
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (!failed) {
                    // This runs on the UI thread. play checks the file and the player again before
                    // starting.
                    play(message);
                }
            }
        }.execute();
    }

    private void playVoice(ChatHistoryMessage message) {
        voicePlayer.play(message, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The completion callback resets the icon when playback ends.
                stopVoicePlayAnimation();
            }
        });
    }
}

package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;

/**
 * Plays the voice messages of the chat history, one at a time. The file played is the one the
 * rows download: the message's local folder plus its file name.
 */
public class HistoryChatRowVoicePlayer {

    private static HistoryChatRowVoicePlayer instance;

    private final MediaPlayer mediaPlayer;
    private String playingId;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public static HistoryChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryChatRowVoicePlayer.class) {
                if (instance == null) {
                    instance = new HistoryChatRowVoicePlayer();
                }
            }
        }
        return instance;
    }

    private HistoryChatRowVoicePlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Id of the message playing or last played; null before any.
     */
    public String getCurrentPlayingId() {
        return playingId;
    }

    /**
     * Stops what is playing and plays this message; the listener hears when it ends. A file that
     * cannot be played ends at once.
     */
    public void play(final ChatHistoryMessage message, final MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer.isPlaying()) {
            stop();
        }
        playingId = message.getMsgId();
        onCompletionListener = listener;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(message.getLocalUrl() + message.getFilename());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * Stops playback and tells the listener of the message that was playing.
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset();
        if (onCompletionListener != null) {
            MediaPlayer.OnCompletionListener listener = onCompletionListener;
            onCompletionListener = null;
            listener.onCompletion(mediaPlayer);
        }
    }
}

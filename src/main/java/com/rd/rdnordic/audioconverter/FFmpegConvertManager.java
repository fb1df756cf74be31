/*
 * Wraps the FFmpeg Android library as a shared singleton that transcodes one file into another.
 * init stores the context and loads the FFmpeg binary, logging the outcome. convert then runs an
 * ffmpeg command through FFmpeg.getInstance with that stored context, so init must run before
 * convert. Results reach the listener given to setListener, which every convert result path calls
 * without a null check, so it must be set before convert runs.
 */
package com.rd.rdnordic.audioconverter;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.rd.rdutils.LogUtils;

import java.io.IOException;

public class FFmpegConvertManager {

    private static final String TAG="AudioConvertManager1";
    private Context context;
    private AudioConvertCallbacks.ResultCallback listener;
    private static volatile FFmpegConvertManager instance;

    public static FFmpegConvertManager getInstance(){
        if(instance==null){
            synchronized (FFmpegConvertManager.class){
                if(instance==null){
                    instance=new FFmpegConvertManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG + " init");
        this.context = context;
        loadLibrary(context,new AudioConvertCallbacks.VoidResultCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG+" init onSuccess");
            }

            @Override
            public void onError(Exception e) {
                LogUtils.d(TAG+" init onFailure Exception:"+e.getMessage());
            }
        });
    }
    /**
     * Reports the load outcome to callback: onSuccess when the binary loads, onError with a fixed
     * message when the library reports failure, or onError with the thrown exception if
     * getInstance or loadBinary throws synchronously.
     */
    public void loadLibrary(Context context,final AudioConvertCallbacks.VoidResultCallback callback){
        try {
            FFmpeg ffmpeg=FFmpeg.getInstance(context);
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    LogUtils.d(TAG+" load onFailure");
                    callback.onError(new Exception("Failed to loaded FFmpeg lib"));
                }

                @Override
                public void onSuccess() {
                    LogUtils.d(TAG+" load onSuccess");
                    callback.onSuccess();
                }

                @Override
                public void onStart() {
                    LogUtils.d(TAG+" load onStart");

                }

                public void onFinish() {
                    LogUtils.d(TAG+" load onFinish");
                }
            });
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void convert(final String inputPath, final String outputPath) {

        // "-y" overwrites an existing output without prompting, and ffmpeg picks the output format
        // from outputPath's extension, so in.m4a to out.mp3 yields MP3.
        String[] cmd = new String[]{"-y", "-i", inputPath, outputPath};
        try {
            FFmpeg ffmpeg=FFmpeg.getInstance(context);
            ffmpeg.execute(cmd, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    LogUtils.d(TAG+" convert onSuccess message:"+message);
                    // Success passes the output path, not ffmpeg's message, to the listener.
                    listener.onSuccess(outputPath);
                }

                @Override
                public void onProgress(String message) {
                    LogUtils.d(TAG+" convert onProgress message:"+message);

                }

                @Override
                public void onFailure(String message) {
                    LogUtils.d(TAG+" convert onFailure message:"+message);
                    // The ffmpeg failure text becomes the IOException message.
                    listener.onError(new IOException(message));
                }

                @Override
                public void onStart() {
                    LogUtils.d(TAG+" convert onStart");
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG+" convert onFinish");
                }
            });
        } catch (Exception e) {
          // A synchronous exception from getInstance or execute goes to the same onError as an
          // asynchronous ffmpeg failure.
          listener.onError(e);
        }
    }
    public void setListener(AudioConvertCallbacks.ResultCallback listener) {
        this.listener = listener;
    }

}

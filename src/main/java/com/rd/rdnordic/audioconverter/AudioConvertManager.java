/*
 * Keeps one lazily created shared instance that holds a conversion listener and a Handler, set up
 * through getInstance and setOnConvertListener.
 */
package com.rd.rdnordic.audioconverter;

import android.content.Context;
import android.os.Handler;

public class AudioConvertManager {
    private final static String TAG="AudioConvertManager";
    private OnConvertListener listener;
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have a Looper or construction throws.
     */
    private Handler handler=new Handler();
    private Context context;
    private static volatile AudioConvertManager instance;
    /**
     * Double-checked locking on a volatile field ensures concurrent first callers get the same
     * single instance.
     */
    public static AudioConvertManager getInstance(){
        if(instance==null){
            synchronized (AudioConvertManager.class){
                if(instance==null){
                    instance=new AudioConvertManager();
                }
            }
        }
        return instance;
    }
    public void setOnConvertListener(OnConvertListener listener){
        this.listener=listener;
    }
    public void init(Context context){

    }
    private void reset(){

    }

    private void release(){

    }

    public void convert(String inputPath,String outputPath){

    }

    public interface OnConvertListener{

        void onConvert(String path);
    }
}

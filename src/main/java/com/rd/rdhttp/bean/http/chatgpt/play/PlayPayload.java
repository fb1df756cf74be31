/*
 * Payload of a play directive. It holds a playBehavior string, a player name, the AudioItem to
 * play, optional transition sounds and an Extension holding stream length. The header comment
 * lists REPLACE_ALL, ENQUEUE and REPLACE_ENQUEUED as the playBehavior values. The code stores any
 * string and checks nothing, so any check on the value must happen in the code that reads it. Each
 * nested object stays null unless the incoming data contains it.
 */
package com.rd.rdhttp.bean.http.chatgpt.play;

//  { istream
//        "playBehavior": "REPLACE_ALL"  REPLACE_ALL,ENQUEUE,REPLACE_ENQUEUED
////        "playerName":"dueros",
////        "audioItem":{
////        "audioItemId":"play_12345678",
////        "stream": {},
////        "audioType": "music",
////        "visual": {
////        "text":"这是我给您找到的示例音频",
////        "image": "http://example.com/weather/clear-bg.png"
////        },
////        "text":"这是我给您找到的示例音频",
////        "tts":"这是我给您找到的示例音频"
////        },
////        "backgroundAudios":{}
//        }
public class PlayPayload {
    /**
     * playBehavior : REPLACE_ALL
     * playerName : dueros
     * audioItem :
     * extension :
    */

    private String playBehavior;
    /**
     * The sample value is "dueros". It is a free-form string.
     */
    private String playerName;
    private AudioItem audioItem;
    /**
     * The leading underscore also appears in the accessor names get_transitionSound and
     * set_transitionSound. Field-name and bean-property mapping therefore both use
     * "_transitionSound", and renaming it changes the expected key.
     */
    private TransitionSound _transitionSound;
    /**
     * Null when the payload has no extension, so check it before reading the stream length.
     */
    private Extension extension;



    public String getPlayBehavior() {
        return playBehavior;
    }

    public void setPlayBehavior(String playBehavior) {
        this.playBehavior = playBehavior;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public AudioItem getAudioItem() {
        return audioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        this.audioItem = audioItem;
    }


    public TransitionSound get_transitionSound() {
        return _transitionSound;
    }

    public void set_transitionSound(TransitionSound _transitionSound) {
        this._transitionSound = _transitionSound;
    }


    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }
}

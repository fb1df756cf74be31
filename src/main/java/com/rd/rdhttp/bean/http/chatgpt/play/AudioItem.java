package com.rd.rdhttp.bean.http.chatgpt.play;

//{
//        "audioItemId":"play_12345678",
//        "stream": {
//        "url": "http://examples.com/audios/example",
//        "offsetInMilliseconds":0,
//        "audioMeta": {
//        "title":"示例标题",
//        "subtitle":"示例副标题",
//        "art":"http://example.com/weather/clear-bg.png",
//        "backgroundImage":"http://example.com/weather/clear.png"
//        }
//        },
//        "audioType": "music",
//        "visual": {
//        "text":"这是我给您找到的示例音频",
//        "image": "http://example.com/weather/clear-bg.png"
//        },
//        "text":"这是我给您找到的示例音频",
//        "tts":"这是我给您找到的示例音频",
//        "ttsVolumeLevel":-1
//        }

public class AudioItem {
    /**
     * audioItemId :
     * stream : url
     */

    private String audioItemId;
    /**
     * Only audioItemId and stream are mapped. audioType, visual, text, tts and ttsVolumeLevel from
     * the sample above are not kept.
     */
    private Stream stream;

    public String getAudioItemId() {
        return audioItemId;
    }

    public void setAudioItemId(String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }
}

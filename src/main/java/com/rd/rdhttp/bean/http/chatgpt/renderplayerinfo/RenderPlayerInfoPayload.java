/*
 * Mutable holder for a player card: album and item ids, content, a list of controls, link source,
 * a related resource URL, a subscript, a token and a view state. Every field starts null and is
 * read or written directly by its getter or setter, with no checks or conversion. The class also
 * carries a public string constant naming this payload kind.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderplayerinfo;

import java.util.List;

/**
 * 播放卡片
 */
public class RenderPlayerInfoPayload {
    /**
     * The payload kind name as a fixed lowercase string, available without an instance.
     */
    public static final String RENDERPLAYERINFO = "renderplayerinfo";

    private String audioAlbumId;
    private String audioItemId;
    private Content content;
    private List<ControlInfo> controls;
    private String linkFrom;
    private String relatedResourceUrl;
    private Subscript subscript;
    private String token;
    private String viewState;

    public String getAudioAlbumId() {
        return audioAlbumId;
    }

    public void setAudioAlbumId(String audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public String getAudioItemId() {
        return audioItemId;
    }

    public void setAudioItemId(String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public List<ControlInfo> getControls() {
        return controls;
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes to that list after this
     * call also change this payload.
     */
    public void setControls(List<ControlInfo> controls) {
        this.controls = controls;
    }

    public String getLinkFrom() {
        return linkFrom;
    }

    public void setLinkFrom(String linkFrom) {
        this.linkFrom = linkFrom;
    }

    public String getRelatedResourceUrl() {
        return relatedResourceUrl;
    }

    public void setRelatedResourceUrl(String relatedResourceUrl) {
        this.relatedResourceUrl = relatedResourceUrl;
    }

    public Subscript getSubscript() {
        return subscript;
    }

    public void setSubscript(Subscript subscript) {
        this.subscript = subscript;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getViewState() {
        return viewState;
    }

    public void setViewState(String viewState) {
        this.viewState = viewState;
    }
}

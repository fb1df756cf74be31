/*
 * Stores one on/off switch for each of fifteen message or app notification types. Each switch has
 * its own getter and setter that just read or assign the field. No method combines flags, so
 * turning one on or off never touches the others.
 */
package com.example.watch.bean;

public class MessagePushSettingInfo {

    /**
     * Every flag is initialised to false, so a new instance has all switches off until a setter
     * turns one on. Being primitive, none of them can be null.
     */
    private boolean phone = false;
    private boolean textMessage = false;
    private boolean qq = false;
    private boolean wechat = false;
    private boolean whatsApp = false;
    private boolean messenger = false;
    private boolean x = false;
    private boolean linkedin = false;
    private boolean instagram = false;
    private boolean facebook = false;
    private boolean weibo = false;
    private boolean skype = false;
    private boolean line = false;
    private boolean tim = false;
    private boolean snapchat = false;

    /**
     * Accessors follow the JavaBeans is/set naming for boolean properties, pairing each getter
     * with one setter of the same suffix.
     */
    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public boolean isTextMessage() {
        return textMessage;
    }

    public void setTextMessage(boolean textMessage) {
        this.textMessage = textMessage;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(boolean whatsApp) {
        this.whatsApp = whatsApp;
    }

    public boolean isMessenger() {
        return messenger;
    }

    public void setMessenger(boolean messenger) {
        this.messenger = messenger;
    }

    public boolean isX() {
        return x;
    }

    public void setX(boolean x) {
        this.x = x;
    }

    public boolean isLinkedin() {
        return linkedin;
    }

    public void setLinkedin(boolean linkedin) {
        this.linkedin = linkedin;
    }

    public boolean isInstagram() {
        return instagram;
    }

    public void setInstagram(boolean instagram) {
        this.instagram = instagram;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isWeibo() {
        return weibo;
    }

    public void setWeibo(boolean weibo) {
        this.weibo = weibo;
    }

    public boolean isSkype() {
        return skype;
    }

    public void setSkype(boolean skype) {
        this.skype = skype;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean isTim() {
        return tim;
    }

    public void setTim(boolean tim) {
        this.tim = tim;
    }

    public boolean isSnapchat() {
        return snapchat;
    }

    /**
     * Like every setter here, it only assigns the field. Nothing is saved or sent, so callers must
     * persist or transmit the object themselves after changing flags.
     */
    public void setSnapchat(boolean snapchat) {
        this.snapchat = snapchat;
    }
}

/*
 * Payload with a city and a description string; it has no structured temperature or forecast
 * fields, only free text.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderweather;

public class RenderWeatherPayload {
    private String city;
    private String description;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

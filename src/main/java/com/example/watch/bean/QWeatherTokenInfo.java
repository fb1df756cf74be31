/*
 * Reply whose only payload field is a token string, read as getData().getToken().
 */
package com.example.watch.bean;

public class QWeatherTokenInfo extends BaseReply<QWeatherTokenInfo.DataDTO> {

    public static class DataDTO {
        private String token;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
    }
}

/*
 * Marks a weather reply by its bean type only; the reply bytes are not read.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 天气回复
 */
public class WeatherRespBean extends NordicBean {
    public WeatherRespBean(byte[] data) {
        super(NordicBeanEnum.DeviceWeatherResp);
    }
}

/*
 * Nested model of a multi-day forecast. It holds a list of day entries, and each day groups avg,
 * max and min temperature wrappers, a daytime block with condition, humidity and wind, an astro
 * block of rise and set times, and a peak UV index. Each leaf value sits one or more wrappers
 * deep; reading a max temperature, for example, goes days.get(i).getTemperatureMax().getValue().
 * Any level along that path may be null.
 */
package com.example.watch.bean;

import java.util.List;

/**
 * 和风天气每日预报
 */
public class WeatherForecastDailyResponse {

    /**
     * getDays returns null until a list is set, and the list may be empty; callers index into it
     * per day.
     */
    private List<DaysDTO> days;

    public List<DaysDTO> getDays() { return days; }
    public void setDays(List<DaysDTO> days) { this.days = days; }

    /**
     * One forecast day. Its start time is a string, and its metrics hang off the wrapper objects
     * below.
     */
    public static class DaysDTO {
        private String forecastStartTime;
        /**
         * The three temperatures share the TemperatureDTO type but are separate objects, each with
         * its own Double value, for example min 12.5, avg 18.0 and max 24.0.
         */
        private TemperatureDTO temperatureAvg;
        private TemperatureDTO temperatureMax;
        private TemperatureDTO temperatureMin;
        private DaytimeDTO daytime;
        private AstroDTO astro;
        /**
         * Boxed Integer, so a day with no UV figure reads null rather than 0.
         */
        private Integer uvIndexMax;

        public String getForecastStartTime() { return forecastStartTime; }
        public void setForecastStartTime(String forecastStartTime) { this.forecastStartTime = forecastStartTime; }
        public TemperatureDTO getTemperatureAvg() { return temperatureAvg; }
        public void setTemperatureAvg(TemperatureDTO temperatureAvg) { this.temperatureAvg = temperatureAvg; }
        public TemperatureDTO getTemperatureMax() { return temperatureMax; }
        public void setTemperatureMax(TemperatureDTO temperatureMax) { this.temperatureMax = temperatureMax; }
        public TemperatureDTO getTemperatureMin() { return temperatureMin; }
        public void setTemperatureMin(TemperatureDTO temperatureMin) { this.temperatureMin = temperatureMin; }
        public DaytimeDTO getDaytime() { return daytime; }
        public void setDaytime(DaytimeDTO daytime) { this.daytime = daytime; }
        public AstroDTO getAstro() { return astro; }
        public void setAstro(AstroDTO astro) { this.astro = astro; }
        public Integer getUvIndexMax() { return uvIndexMax; }
        public void setUvIndexMax(Integer uvIndexMax) { this.uvIndexMax = uvIndexMax; }

        public static class TemperatureDTO {
            /**
             * Boxed Double, so a missing reading is null, and unboxing it into a double would
             * throw NullPointerException.
             */
            private Double value;

            public Double getValue() { return value; }
            public void setValue(Double value) { this.value = value; }
        }

        public static class DaytimeDTO {
            /**
             * The condition keeps a code and a text side by side, and both are strings.
             */
            private ConditionDTO condition;
            /**
             * humidity is a bare Double, not wrapped the way the temperatures are.
             */
            private Double humidity;
            private WindDTO wind;

            public ConditionDTO getCondition() { return condition; }
            public void setCondition(ConditionDTO condition) { this.condition = condition; }
            public Double getHumidity() { return humidity; }
            public void setHumidity(Double humidity) { this.humidity = humidity; }
            public WindDTO getWind() { return wind; }
            public void setWind(WindDTO wind) { this.wind = wind; }

            public static class ConditionDTO {
                private String code;
                private String text;

                public String getCode() { return code; }
                public void setCode(String code) { this.code = code; }
                public String getText() { return text; }
                public void setText(String text) { this.text = text; }
            }

            public static class WindDTO {
                /**
                 * Wind splits into a direction holding a degree and a speed holding a value, each
                 * in its own wrapper.
                 */
                private DirectionDTO direction;
                private SpeedDTO speed;

                public DirectionDTO getDirection() { return direction; }
                public void setDirection(DirectionDTO direction) { this.direction = direction; }
                public SpeedDTO getSpeed() { return speed; }
                public void setSpeed(SpeedDTO speed) { this.speed = speed; }

                public static class DirectionDTO {
                    /**
                     * The degree is a Double with no range check, so values outside 0 to 360 pass
                     * through.
                     */
                    private Double degree;

                    public Double getDegree() { return degree; }
                    public void setDegree(Double degree) { this.degree = degree; }
                }

                public static class SpeedDTO {
                    /**
                     * The unit of this speed value is not recorded in this class.
                     */
                    private Double value;

                    public Double getValue() { return value; }
                    public void setValue(Double value) { this.value = value; }
                }
            }
        }

        public static class AstroDTO {
            /**
             * All four rise and set times are plain strings and are not parsed here.
             */
            private String sunrise;
            private String sunset;
            private String moonrise;
            private String moonset;

            public String getSunrise() { return sunrise; }
            public void setSunrise(String sunrise) { this.sunrise = sunrise; }
            public String getSunset() { return sunset; }
            public void setSunset(String sunset) { this.sunset = sunset; }
            public String getMoonrise() { return moonrise; }
            public void setMoonrise(String moonrise) { this.moonrise = moonrise; }
            public String getMoonset() { return moonset; }
            public void setMoonset(String moonset) { this.moonset = moonset; }
        }
    }
}

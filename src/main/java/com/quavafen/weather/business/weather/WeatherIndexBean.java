/*
 * A plain data holder for one weather reply, with four nested types: the real-time block, each
 * forecast day, each forecast hour and each ad tile. Apart from getTemperatureInt, every method
 * only reads or writes its field. Two fields, selected and height, are filled in on the device
 * rather than read from the reply, and the presenter writes each life index's icon before the view
 * gets the bean. Lists may be null; the presenter checks the life index list before iterating it.
 */
package com.quavafen.weather.business.weather;

import java.util.List;

/**
 * The weather of one place, as currency-service-api/api/weather/getInfo answers it: now, by the
 * hour, by the day, its life indexes and the ad tiles shown among them.
 */
public class WeatherIndexBean {

    /**
     * Read by RealTimeWeatherDialog, which joins its fields into the dialog text.
     */
    private RealTimeWeatherInfoBean realTimeWeatherInfo;
    /**
     * Each day carries its own selected flag, false until the page sets one.
     */
    private List<DaysWeatherInfosBean> daysWeatherInfos;
    /**
     * Each hour's height is 0 until the chart sets it.
     */
    private List<HoursWeatherInfosBean> hoursWeatherInfos;
    /**
     * The presenter sets every element's icon to one local drawable and guards against this list
     * being null.
     */
    private List<LifeIndexBean> lifeIndexBeanList;
    private List<AdConfigListBean> adConfigList;

    public RealTimeWeatherInfoBean getRealTimeWeatherInfo() {
        return realTimeWeatherInfo;
    }

    public void setRealTimeWeatherInfo(RealTimeWeatherInfoBean realTimeWeatherInfo) {
        this.realTimeWeatherInfo = realTimeWeatherInfo;
    }

    /**
     * Kept in the order received; nothing here sorts it.
     */
    public List<DaysWeatherInfosBean> getDaysWeatherInfos() {
        return daysWeatherInfos;
    }

    public void setDaysWeatherInfos(List<DaysWeatherInfosBean> daysWeatherInfos) {
        this.daysWeatherInfos = daysWeatherInfos;
    }

    /**
     * Kept in the order received; nothing here sorts it.
     */
    public List<HoursWeatherInfosBean> getHoursWeatherInfos() {
        return hoursWeatherInfos;
    }

    public void setHoursWeatherInfos(List<HoursWeatherInfosBean> hoursWeatherInfos) {
        this.hoursWeatherInfos = hoursWeatherInfos;
    }

    /**
     * Returns the field itself, so the presenter's icon writes land in this same bean.
     */
    public List<LifeIndexBean> getLifeIndexBeanList() {
        return lifeIndexBeanList;
    }

    public void setLifeIndexBeanList(List<LifeIndexBean> lifeIndexBeanList) {
        this.lifeIndexBeanList = lifeIndexBeanList;
    }

    public List<AdConfigListBean> getAdConfigList() {
        return adConfigList;
    }

    public void setAdConfigList(List<AdConfigListBean> adConfigList) {
        this.adConfigList = adConfigList;
    }

    /** The weather now. */
    public static class RealTimeWeatherInfoBean {
        /** Comfort, e.g. 舒适. */
        private String coTitle;
        /**
         * Condition text, shown after the temperature on the dialog's first line.
         */
        private String weather;
        /**
         * Shown as sent, with a degree sign appended by RealTimeWeatherDialog.
         */
        private String temperature;
        private String iconUrl;
        /**
         * Direction and power share one dialog line, separated by a space.
         */
        private String windDirection;
        private String windPower;
        private String humidity;
        /** Air quality, e.g. 优. */
        private String quality;

        public String getCoTitle() {
            return coTitle;
        }

        public void setCoTitle(String coTitle) {
            this.coTitle = coTitle;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }

    /** One day's forecast. */
    public static class DaysWeatherInfosBean {
        /**
         * Air quality text; aqiColor gives its colour.
         */
        private String quality;
        /** Colour of the air quality, e.g. #4CD964. */
        private String aqiColor;
        private String weather;
        /**
         * Night and day temperatures are separate strings, and nothing here parses them.
         */
        private String nightAirTemperature;
        private String dayAirTemperature;
        private String iconUrl;
        private String windDirection;
        private String windPower;
        /** Sunscreen advice. */
        private String fsTitle;
        /** UV strength. */
        private String uvTitle;
        /** Day of the week: 一 to 日. */
        private String week;
        /** yyyyMMdd. */
        private String date;
        /** The day chosen in the day strip; kept on this side only. */
        private boolean selected;

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getAqiColor() {
            return aqiColor;
        }

        public void setAqiColor(String aqiColor) {
            this.aqiColor = aqiColor;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getNightAirTemperature() {
            return nightAirTemperature;
        }

        public void setNightAirTemperature(String nightAirTemperature) {
            this.nightAirTemperature = nightAirTemperature;
        }

        public String getDayAirTemperature() {
            return dayAirTemperature;
        }

        public void setDayAirTemperature(String dayAirTemperature) {
            this.dayAirTemperature = dayAirTemperature;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getFsTitle() {
            return fsTitle;
        }

        public void setFsTitle(String fsTitle) {
            this.fsTitle = fsTitle;
        }

        public String getUvTitle() {
            return uvTitle;
        }

        public void setUvTitle(String uvTitle) {
            this.uvTitle = uvTitle;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * False on each new instance until the page selects the day.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /** One hour's forecast. */
    public static class HoursWeatherInfosBean {
        /**
         * Kept as text; getTemperatureInt parses it when a number is needed.
         */
        private String temperature;
        /** e.g. 14:00. */
        private String time;
        private String iconUrl;
        /** The bar height the hour chart gives this hour; kept on this side only. */
        private int height;

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        /**
         * Integer.parseInt accepts only whole-number text: 25 gives 25 and -3 gives -3, while 25°,
         * 12.5 or null throw NumberFormatException, so the reply must send plain integers here.
         */
        public int getTemperatureInt() {
            return Integer.parseInt(temperature);
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Zero until the chart calls setHeight.
         */
        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** An ad tile among the life indexes: type 1 opens an app page, any other an ad page. */
    public static class AdConfigListBean {
        private String title;
        private String iconUrl;
        private int type;
        /**
         * Where the tile leads, read together with type.
         */
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}

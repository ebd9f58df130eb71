package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's weather paths. getInfo answers the weather of the place the request
 * names (city and district) from the small data set below, with dates counted from today; a place
 * not in it is a business failure. reportWeatherUserInfo answers the user's place as recorded.
 * weather/icon/KIND.png is a placeholder icon made on request: one solid disc, a colour per kind.
 */
final class WeatherRoutes {

    static final String GET_INFO = "currency-service-api/api/weather/getInfo";
    static final String REPORT_USER = "currency-service-api/api/weatheruser/reportWeatherUserInfo";

    /** Life index names; the app reads the UV value at index 2. */
    private static final String[] LIFE_LABELS = {"穿衣", "感冒", "紫外线", "洗车", "运动", "晾晒", "钓鱼", "舒适度"};
    private static final String[] HOURS = {"02:00", "05:00", "08:00", "11:00", "14:00", "17:00", "20:00", "23:00"};
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int ICON_PIXELS = 48;
    /** Each weather kind's icon colour (ARGB). */
    private static final Map<String, Integer> ICON_COLOURS = new LinkedHashMap<>();

    /** One place's figures: now, eight hours of today, fifteen days, the life index values. */
    private static final class Place {
        final int temperature;
        final String weather;
        final String windDirection;
        final String windPower;
        final String humidity;
        final String quality;
        final String comfort;
        final int[] hourTemperatures;
        final String[] dayWeathers;
        final int[] dayTemperatures;
        final int[] nightTemperatures;
        final String[] lifeValues;

        Place(int temperature, String weather, String windDirection, String windPower, String humidity,
              String quality, String comfort, int[] hourTemperatures, String[] dayWeathers,
              int[] dayTemperatures, int[] nightTemperatures, String[] lifeValues) {
            this.temperature = temperature;
            this.weather = weather;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.humidity = humidity;
            this.quality = quality;
            this.comfort = comfort;
            this.hourTemperatures = hourTemperatures;
            this.dayWeathers = dayWeathers;
            this.dayTemperatures = dayTemperatures;
            this.nightTemperatures = nightTemperatures;
            this.lifeValues = lifeValues;
        }
    }

    /** City + district -> figures. */
    private static final Map<String, Place> PLACES = new LinkedHashMap<>();

    static {
        ICON_COLOURS.put("sunny", 0xFFFFA000);
        ICON_COLOURS.put("cloudy", 0xFFB0BEC5);
        ICON_COLOURS.put("overcast", 0xFF546E7A);
        ICON_COLOURS.put("rain", 0xFF1E88E5);
        ICON_COLOURS.put("thunder", 0xFF8E24AA);
        ICON_COLOURS.put("snow", 0xFF26C6DA);
        PLACES.put("深圳市南山区", new Place(29, "多云", "东南风", "3级", "78%", "优", "较热",
                new int[]{26, 25, 27, 30, 32, 31, 29, 27},
                new String[]{"多云", "雷阵雨", "雷阵雨", "多云", "晴", "晴", "多云", "阵雨", "阵雨", "多云", "晴", "晴", "多云", "雷阵雨", "多云"},
                new int[]{32, 31, 30, 32, 33, 33, 32, 30, 29, 31, 33, 34, 33, 31, 32},
                new int[]{26, 25, 25, 26, 27, 27, 26, 25, 25, 26, 27, 27, 27, 26, 26},
                new String[]{"炎热", "少发", "中等", "不宜", "较适宜", "适宜", "较适宜", "较不舒适"}));
        PLACES.put("北京市朝阳区", new Place(18, "晴", "北风", "2级", "35%", "良", "舒适",
                new int[]{10, 9, 13, 18, 22, 21, 17, 13},
                new String[]{"晴", "晴", "多云", "阴", "小雨", "多云", "晴", "晴", "晴", "多云", "阴", "多云", "晴", "晴", "多云"},
                new int[]{23, 24, 22, 19, 17, 20, 23, 24, 25, 23, 20, 21, 24, 25, 23},
                new int[]{9, 10, 11, 10, 8, 8, 9, 10, 11, 11, 9, 9, 10, 11, 10},
                new String[]{"较舒适", "较易发", "强", "适宜", "适宜", "适宜", "较适宜", "舒适"}));
        PLACES.put("哈尔滨市南岗区", new Place(-12, "小雪", "西北风", "4级", "60%", "良", "很冷",
                new int[]{-19, -20, -16, -12, -9, -10, -14, -17},
                new String[]{"小雪", "阴", "晴", "晴", "多云", "小雪", "小雪", "阴", "晴", "晴", "多云", "阴", "小雪", "晴", "晴"},
                new int[]{-9, -11, -8, -7, -8, -10, -12, -11, -9, -8, -8, -10, -12, -9, -8},
                new int[]{-20, -22, -19, -18, -19, -21, -23, -22, -20, -19, -19, -21, -23, -20, -19},
                new String[]{"寒冷", "易发", "弱", "不宜", "较不宜", "不宜", "不宜", "很不舒适"}));
    }

    private WeatherRoutes() {
    }

    static void install(BackendServer server) {
        String iconBase = server.baseUrl() + "weather/icon/";
        server.route(GET_INFO, body -> weather(body, iconBase));
        server.route(REPORT_USER, body -> {
            JSONObject place = new JSONObject(true);
            place.put("province", body.getString("province"));
            place.put("city", body.getString("city"));
            place.put("district", body.getString("district"));
            place.put("locationMode", body.getIntValue("locationMode"));
            return place;
        });
        for (Map.Entry<String, Integer> icon : ICON_COLOURS.entrySet()) {
            int colour = icon.getValue();
            server.file("weather/icon/" + icon.getKey() + ".png", () -> disc(colour));
        }
    }

    /** A PNG of one solid disc in the colour on a clear ground. */
    private static byte[] disc(int colour) {
        BufferedImage image = new BufferedImage(ICON_PIXELS, ICON_PIXELS, BufferedImage.TYPE_INT_ARGB);
        double radius = ICON_PIXELS / 2.0;
        for (int y = 0; y < ICON_PIXELS; y++) {
            for (int x = 0; x < ICON_PIXELS; x++) {
                double dx = x + 0.5 - radius;
                double dy = y + 0.5 - radius;
                if (dx * dx + dy * dy <= radius * radius) {
                    image.setRGB(x, y, colour);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static JSONObject weather(JSONObject body, String iconBase) {
        String city = body.getString("city") == null ? "" : body.getString("city");
        String district = body.getString("district") == null ? "" : body.getString("district");
        Place place = PLACES.get(city + district);
        if (place == null) {
            throw new BackendServer.Failure("暂不支持该地区", null);
        }
        JSONObject data = new JSONObject(true);

        JSONObject now = new JSONObject(true);
        now.put("coTitle", place.comfort);
        now.put("weather", place.weather);
        now.put("temperature", String.valueOf(place.temperature));
        now.put("iconUrl", icon(iconBase, place.weather));
        now.put("windDirection", place.windDirection);
        now.put("windPower", place.windPower);
        now.put("humidity", place.humidity);
        now.put("quality", place.quality);
        data.put("realTimeWeatherInfo", now);

        JSONArray hours = new JSONArray();
        for (int i = 0; i < HOURS.length; i++) {
            JSONObject hour = new JSONObject(true);
            hour.put("time", HOURS[i]);
            hour.put("temperature", String.valueOf(place.hourTemperatures[i]));
            hour.put("iconUrl", icon(iconBase, place.dayWeathers[0]));
            hours.add(hour);
        }
        data.put("hoursWeatherInfos", hours);

        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < place.dayWeathers.length; i++) {
            LocalDate date = today.plusDays(i);
            String weather = place.dayWeathers[i];
            String quality = weather.contains("雨") || weather.contains("雪") ? "优" : place.quality;
            JSONObject day = new JSONObject(true);
            day.put("date", date.format(DateTimeFormatter.BASIC_ISO_DATE));
            day.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            day.put("weather", weather);
            day.put("iconUrl", icon(iconBase, weather));
            day.put("dayAirTemperature", String.valueOf(place.dayTemperatures[i]));
            day.put("nightAirTemperature", String.valueOf(place.nightTemperatures[i]));
            day.put("quality", quality);
            day.put("aqiColor", aqiColor(quality));
            day.put("windDirection", place.windDirection);
            day.put("windPower", place.windPower);
            day.put("uvTitle", weather.equals("晴") ? "强" : weather.equals("多云") ? "中等" : "弱");
            day.put("fsTitle", weather.equals("晴") ? "需要防晒" : weather.equals("多云") ? "适宜防晒" : "无需防晒");
            days.add(day);
        }
        data.put("daysWeatherInfos", days);

        JSONArray indexes = new JSONArray();
        for (int i = 0; i < LIFE_LABELS.length; i++) {
            JSONObject index = new JSONObject(true);
            index.put("label", LIFE_LABELS[i]);
            index.put("title", place.lifeValues[i]);
            indexes.add(index);
        }
        data.put("lifeIndexBeanList", indexes);
        data.put("adConfigList", new JSONArray());
        return data;
    }

    private static String icon(String iconBase, String weather) {
        String name;
        if (weather.contains("雷")) {
            name = "thunder";
        } else if (weather.contains("雨")) {
            name = "rain";
        } else if (weather.contains("雪")) {
            name = "snow";
        } else if (weather.equals("晴")) {
            name = "sunny";
        } else if (weather.equals("阴")) {
            name = "overcast";
        } else {
            name = "cloudy";
        }
        return iconBase + name + ".png";
    }

    private static String aqiColor(String quality) {
        switch (quality) {
            case "优":
                return "#4CD964";
            case "良":
                return "#FFCC00";
            default:
                return "#FF9500";
        }
    }
}

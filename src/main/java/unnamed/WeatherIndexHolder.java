/*
 * Wraps one weather index bean in a public mutable field.
 */
package unnamed;

import com.quavafen.weather.business.weather.WeatherIndexBean;

public class WeatherIndexHolder {
    public WeatherIndexBean indexBean;

    public WeatherIndexHolder(WeatherIndexBean bean) {
        this.indexBean = bean;
    }
}

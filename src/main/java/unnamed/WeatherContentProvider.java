/*
 * Fetches home-city weather as a JSON string through a content provider call, parses it into a
 * record for today and, optionally, one for tomorrow, and writes their fields into a scene engine
 * as named variables. refreshData calls queryInfo for each registered descriptor whose key is the
 * weather URI; queryInfo fetches, parses and hands off through postToEngine; sendInfoToEngine then
 * writes variables only for descriptors still in infoMap. lastFetchTime and refreshInterval
 * throttle fetches, and the two WeatherData2 fields carry parsed data from the fetch to the
 * synchronized engine write.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.SceneEngineWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class WeatherContentProvider
    extends ProviderModel
{
    /**
     * Suffixes and day keys that match the literals setWeatherVar and sendInfoToEngine use under
     * the Weather. prefix.
     */
    public static final String AQI_VALUE = "aqivalue";
    public static final String AQI_VALUE_TEXT = "aqivaluetext";
    public static final String CAR_WASH_LEVEL = "carWashLevel";
    public static final String COLD_LEVEL = "coldLevel";
    public static final String CURRENT_TEM = "currentTem";
    public static final String DRESSING_LEVEL = "dressingLevel";
    public static final String HUMIDITY = "humidity";
    public static final String KEY_WEATHER_DATA = "key_home_city_weather";
    public static final String MAX_TEMP = "maxtemp";
    public static final String MIN_TEMP = "mintemp";
    public static final String MOON_RISE = "moonRise";
    public static final String MOON_SET = "moonSet";
    public static final String SPORTS_LEVEL = "sportsLevel";
    public static final String SUN_RISE = "sunRise";
    public static final String SUN_SET = "sunSet";
    public static final String TODAY = "today";
    public static final String TOMORROW = "tomorrow";
    public static final String WEATHER = "Weather";
    public static final String WEATHER_ICON = "weatherIcon";
    public static final String WEATHER_ICON_DES = "weatherIconDes";
    public static final String WINDDIR = "winddir";
    public static final String WINDDIR_DES = "winddirDes";
    public static final String YESTERDAY = "yesterday";
    /**
     * Starts at 0, so the first fetch is outside the throttle window.
     */
    private long lastFetchTime;
    /**
     * Gates both parsing and writing of tomorrow's record.
     */
    private boolean tomorrowEnabled = true;
    private WeatherData2 todayWeather;
    private WeatherData2 tomorrowWeather;

    public WeatherContentProvider()
    {
        providerModel = true;
        // 300000 ms is five minutes, the window getWeatherInfo compares against lastFetchTime.
        refreshInterval = 300000L;
    }

    /**
     * Maps air-quality text to a level from 1 to 6 by substring tests; the first test that
     * matches, in the order written, wins. Null, empty or unmatched text gives 0, so text
     * containing "轻度" yields 3.
     */
    private int getAqiValue(String aqiValueText)
    {
        int i = 0;
        if (!TextUtils.isEmpty(aqiValueText))
        {
            if (aqiValueText.contains("优")) {
                i = 1;
            } else if (aqiValueText.contains("良")) {
                i = 2;
            } else if (aqiValueText.contains("轻度")) {
                i = 3;
            } else if (aqiValueText.contains("中度")) {
                i = 4;
            } else if (aqiValueText.contains("重度")) {
                i = 5;
            } else if (aqiValueText.contains("严重")) {
                i = 6;
            }
        }
        return i;
    }

    private String getVarPrefix(String dayKey)
    {
        return CommonUtils2.concatThree("Weather.", dayKey, ".");
    }

    private String getWeatherInfo(String cityName)
    {
        String returnStr = null;
        if (context == null) {
            return null;
        }
        // Math.abs makes a clock that moved backwards still count by distance. Example:
        // lastFetchTime 1,000,000 and now 1,200,000 differ by 200,000, which is below 300,000, so
        // the method returns null without calling the provider.
        boolean bl = Math.abs(System.currentTimeMillis() - lastFetchTime) < refreshInterval;
        if (bl) {
            return null;
        }
        try
        {
            // Extras sent with the call; cityName goes as the call's string argument and is null
            // when queryInfo calls this.
            Bundle bundle = new Bundle();
            bundle.putInt("city_type", 10);
            bundle.putInt("dayAndNightWeather", 1);
            bundle.putBoolean("weather_24hour", true);
            AbstractLogger.getInstance().debug("WeatherModel", "call provider method = query_home_city_weather");
            Bundle bundle1 = context.getContentResolver().call("com.hihonor.android.thememanager.ThemeDataContentProvider", "query_home_city_weather", cityName, bundle);
            AbstractLogger.getInstance().debug("WeatherModel", "call weather provider method result = " + bundle1);
            if (bundle1 != null)
            {
                // Both a missing key and a successful call leave lastFetchTime unchanged.
                returnStr = bundle1.getString("key_home_city_weather");
                AbstractLogger.getInstance().debug("WeatherModel", "weather json------- = " + returnStr);
            }
            else
            {
                // lastFetchTime is set only when the call returns no Bundle, so the throttle
                // window applies after an empty answer, not after a successful one.
                lastFetchTime = System.currentTimeMillis();
            }
        }
        catch (Throwable ex)
        {
            // Any failure, including a missing provider or a security error, is logged, and the
            // method returns whatever returnStr holds, normally null.
            AbstractLogger instance = AbstractLogger.getInstance();
            AbstractLogger.logError(ex, new StringBuilder("weather query err------- = "), instance, "WeatherModel");
        }
        return returnStr;
    }

    /**
     * Returns a two-element array of a compass abbreviation and a Chinese label for codes "1" to
     * "8". "0" gives an empty key and an empty label, any other non-empty code gives a null key
     * with an empty label, and empty input returns null.
     */
    private String[] getWindKV(String windDirection)
    {
        if (TextUtils.isEmpty(windDirection)) {
            return null;
        }
        String kString = null;
        String vString = "";
        if (windDirection.equals("0")) {
            kString = "";
        } else if (windDirection.equals("1")) {
            kString = "NE";
            vString = "东北风";
        } else if (windDirection.equals("2")) {
            kString = "E";
            vString = "东风";
        } else if (windDirection.equals("3")) {
            kString = "SE";
            vString = "东南风";
        } else if (windDirection.equals("4")) {
            kString = "S";
            vString = "南风";
        } else if (windDirection.equals("5")) {
            kString = "SW";
            vString = "西南风";
        } else if (windDirection.equals("6")) {
            kString = "W";
            vString = "西风";
        } else if (windDirection.equals("7")) {
            kString = "NW";
            vString = "西北风";
        } else if (windDirection.equals("8")) {
            kString = "N";
            vString = "北风";
        }
        return new String[]{kString, vString};
    }

    private void setWeatherVar(WeatherData2 weatherData, SceneEngineWrapper engine, String dayKey)
    {
        // Does nothing if either argument is null; otherwise "weatherRespCode" is set unprefixed
        // before the per-day variables.
        if ((weatherData != null) && (engine != null))
        {
            engine.onVariableValueChange("weatherRespCode", "1");
            String varPrefix = getVarPrefix(dayKey);
            engine.onVariableValueChange(CommonHelper.concat(varPrefix, "weatherIcon"), weatherData.weatherIcon + "");
            String stringBuilder;
            // Optional text fields are written only when non-empty, so the engine keeps the
            // earlier values of skipped variables.
            if (!TextUtils.isEmpty(weatherData.iconDescription))
            {
                stringBuilder = CommonHelper.concat(varPrefix, "weatherIconDes");
                engine.onVariableValueChange(stringBuilder, weatherData.iconDescription);
            }
            if (!TextUtils.isEmpty(weatherData.aqiText))
            {
                stringBuilder = CommonHelper.concat(varPrefix, "aqivaluetext");
                engine.onVariableValueChange(stringBuilder, weatherData.aqiText);
                // The numeric level is derived from the same text and written beside it, for
                // example "良" gives aqivalue "2".
                int i = getAqiValue(weatherData.aqiText);
                stringBuilder = CommonHelper.concat(varPrefix, "aqivalue");
                String stringBuilder2 = i + "";
                engine.onVariableValueChange(stringBuilder, stringBuilder2);
            }
            // Temperatures are always written, converted to text by string concatenation.
            stringBuilder = CommonHelper.concat(varPrefix, "currentTem");
            String currentTemStr = weatherData.currentTemp + "";
            engine.onVariableValueChange(stringBuilder, currentTemStr);
            String key = StringBuilderHelper.appendAll(new StringBuilder(), varPrefix, "maxtemp");
            String value = weatherData.maxTemp + "";
            engine.onVariableValueChange(key, value);
            key = StringBuilderHelper.appendAll(new StringBuilder(), varPrefix, "mintemp");
            value = weatherData.minTemp + "";
            engine.onVariableValueChange(key, value);
            if (!TextUtils.isEmpty(weatherData.humidity))
            {
                stringBuilder = CommonHelper.concat(varPrefix, "humidity");
                engine.onVariableValueChange(stringBuilder, weatherData.humidity);
            }
            if (!TextUtils.isEmpty(weatherData.windDirection))
            {
                String[] windKV = getWindKV(weatherData.windDirection);
                if (windKV != null)
                {
                    stringBuilder = CommonHelper.concat(varPrefix, "winddir");
                    // For an unknown code, windKV[0] is null and is passed to the engine as is.
                    engine.onVariableValueChange(stringBuilder, windKV[0]);
                    stringBuilder = varPrefix + "winddirDes";
                    engine.onVariableValueChange(stringBuilder, windKV[1]);
                }
            }
            // Times are epoch milliseconds; zero or negative means absent. A new formatter renders
            // hours and minutes in the device's default time zone.
            if (weatherData.sunRiseTime > 0L)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date sunRiseDate = new Date(weatherData.sunRiseTime);
                String sunRiseTime = sdf.format(sunRiseDate);
                stringBuilder = varPrefix + "sunRise";
                engine.onVariableValueChange(stringBuilder, sunRiseTime);
            }
            if (weatherData.sunSetTime > 0L)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date sunSetDate = new Date(weatherData.sunSetTime);
                String sunSetTime = sdf.format(sunSetDate);
                stringBuilder = varPrefix + "sunSet";
                engine.onVariableValueChange(stringBuilder, sunSetTime);
            }
        }
    }

    @Override
    protected final void queryInfo(QueryDescriptor descriptor)
    {
        String weatherList = getWeatherInfo(null);
        // A null or empty result, whether throttled, failed or from a missing context, keeps the
        // earlier records and posts nothing.
        if (!TextUtils.isEmpty(weatherList))
        {
            todayWeather = new WeatherData2();
            todayWeather.readFromJson(weatherList);
            if (tomorrowEnabled)
            {
                tomorrowWeather = new WeatherData2();
                // Tomorrow's record is given day index 2 before it parses the same JSON string
                // that today's default-index record parses.
                tomorrowWeather.setDayIndex(2);
                tomorrowWeather.readFromJson(weatherList);
            }
            postToEngine(descriptor);
        }
    }

    @Override
    protected final synchronized void sendInfoToEngine(QueryDescriptor descriptor)
    {
        try {
            // Descriptors no longer registered in infoMap get no writes.
            boolean containsVal = infoMap.containsKey(descriptor);
            if (!containsVal) {
                return;
            }
            setWeatherVar(this.todayWeather, descriptor.engine, "today");
            if (tomorrowEnabled)
            {
                // Runs only if today's write did not throw, because both share one catch.
                setWeatherVar(tomorrowWeather, descriptor.engine, "tomorrow");
            }
        } catch (Throwable th) {
            AbstractLogger.getInstance().error("WeatherModel", "set2Engine error: " + AbstractLogger.printException(th));
        }
    }

    @Override
    public void refreshData()
    {
        // Each matching descriptor triggers its own queryInfo and therefore its own fetch attempt.
        Iterator it = infoMap.keySet().iterator();
        while (it.hasNext())
        {
            QueryDescriptor dataDescriptor = (QueryDescriptor) it.next();
            if (CommonConstants.WeatherURI.equals(dataDescriptor.key)) {
                queryInfo(dataDescriptor);
            }
        }
    }
}

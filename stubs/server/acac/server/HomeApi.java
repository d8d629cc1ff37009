package acac.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import acac.coollang.com.acac.utils.MyURL;

/**
 * The home tab: HOME_COMMENT_MESSAGE, the user's last 30 days summed from the stored sessions
 * (TrainingApi) with the change against the 30 days before, and the weather that the MobAPI
 * stand-in asks for at WEATHER_QUERY, answered from the city's record in {@link #weather}.
 */
public class HomeApi {

    /** What the weather service knows of a city today. */
    public static class CityWeather {
        public final String province, district, weather, temperature, wind, humidity;

        public CityWeather(String province, String district, String weather, String temperature, String wind, String humidity) {
            this.province = province;
            this.district = district;
            this.weather = weather;
            this.temperature = temperature;
            this.wind = wind;
            this.humidity = humidity;
        }
    }

    /** The weather service's records by city name, set by a run; a city without one is unknown to it. */
    public static final Map<String, CityWeather> weather = new ConcurrentHashMap<>();

    static void register(final ApiServer server) {
        server.signedRoute(MyURL.HOME_COMMENT_MESSAGE_SIGN, request -> {
            LocalDate today = LocalDate.now();
            Totals last = new Totals(), before = new Totals();
            Map<String, Map<String, String>> days30 = new TreeMap<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : TrainingApi.sessionsOf(request.user.id).entrySet()) {
                LocalDate date = LocalDate.parse(day.getKey());
                if (date.isAfter(today) || !date.isAfter(today.minusDays(60))) {
                    continue;
                }
                boolean recent = date.isAfter(today.minusDays(30));
                Totals dayTotals = new Totals();
                for (Map<String, Object> group : day.getValue()) {
                    (recent ? last : before).add(group);
                    dayTotals.add(group);
                }
                if (recent) {
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("date", day.getKey());
                    entry.put("avg_oxygen", text(dayTotals.oxygen.mean()));
                    entry.put("avg_heat_rate", String.valueOf(Math.round(dayTotals.heartRate.mean())));
                    days30.put(day.getKey(), entry);
                }
            }
            Map<String, String> total = new LinkedHashMap<>();
            total.put("avg_rings", text(last.rings.mean()));
            total.put("avg_shoot_interval", text(last.interval.mean()));
            total.put("avg_heat_rate", String.valueOf(Math.round(last.heartRate.mean())));
            total.put("total_duration", text(last.duration));
            total.put("total_nums", text(last.nums));
            total.put("avg_oxygen", text(last.oxygen.mean()));
            total.put("avg_rings_change", text(last.rings.mean() - before.rings.mean()));
            total.put("avg_shoot_interval_change", text(last.interval.mean() - before.interval.mean()));
            total.put("avg_heat_rate_change", String.valueOf(Math.round(last.heartRate.mean()) - Math.round(before.heartRate.mean())));
            total.put("total_duration_change", text(last.duration - before.duration));
            total.put("total_nums_change", text(last.nums - before.nums));
            total.put("avg_oxygen_change", text(last.oxygen.mean() - before.oxygen.mean()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            data.put("days30", new ArrayList<>(days30.values()));
            return ApiServer.ok(data);
        });
        server.route(AccountApi.path(MyURL.WEATHER_QUERY), request -> {
            // A query by the phone's address names no city: there is no location service here.
            String city = request.get("city");
            CityWeather record = city == null ? null : weather.get(city);
            Map<String, Object> reply = new LinkedHashMap<>();
            if (record == null) {
                reply.put("retCode", "20402");
                reply.put("msg", "city not found");
                return reply;
            }
            Map<String, String> today = new LinkedHashMap<>();
            today.put("province", record.province);
            today.put("city", city);
            today.put("distrct", record.district);
            today.put("date", LocalDate.now().toString());
            today.put("weather", record.weather);
            today.put("temperature", record.temperature);
            today.put("wind", record.wind);
            today.put("humidity", record.humidity);
            List<Object> result = new ArrayList<>();
            result.add(today);
            reply.put("retCode", "200");
            reply.put("msg", "success");
            reply.put("result", result);
            return reply;
        });
    }

    /** Sums of a period's groups; averages weighted by each group's arrows. */
    private static class Totals {
        double nums, duration;
        final Mean rings = new Mean(), interval = new Mean(), heartRate = new Mean(), oxygen = new Mean();

        void add(Map<String, Object> group) {
            double arrows = number(group.get("nums"));
            nums += arrows;
            duration += number(group.get("total_duration"));
            rings.add(group.get("avg_rings"), arrows);
            interval.add(group.get("avg_shoot_interval"), arrows);
            heartRate.add(group.get("avg_heat_rate"), arrows);
            oxygen.add(group.get("avg_oxygen"), arrows);
        }
    }

    /** A weighted mean of the values that are numbers (a group without readings sends "" or "NaN"). */
    private static class Mean {
        double sum, weight;

        void add(Object value, double arrows) {
            double v = number(value);
            if (v > 0 && arrows > 0) {
                sum += v * arrows;
                weight += arrows;
            }
        }

        double mean() {
            return weight == 0 ? 0 : sum / weight;
        }
    }

    private static double number(Object value) {
        try {
            double v = Double.parseDouble(String.valueOf(value));
            return Double.isNaN(v) || Double.isInfinite(v) ? 0 : v;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number as the app's text: no trailing ".0", at most three decimals. */
    private static String text(double value) {
        double rounded = Math.round(value * 1000) / 1000.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}

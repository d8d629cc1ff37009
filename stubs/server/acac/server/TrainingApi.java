package acac.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Training sessions: the upload of a day's session (the Gson text of the app's DataBean in the
 * form field "data") and the day detail, PAGE_SIZE groups a page. A session is kept per user and
 * day, replaced by each upload of that day; each group keeps the id it came with or gets a new
 * one. The detail answers for the caller, or for the user whose id it names (a friend's day).
 */
public class TrainingApi {

    public static final int PAGE_SIZE = 5;

    /** user id → day ("yyyy-MM-dd") → the day's groups, each as uploaded (all values text). */
    private static final Map<Integer, Map<String, List<Map<String, Object>>>> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextGroupId = new AtomicInteger(5000);

    static void register(final ApiServer server) {
        server.signedRoute(MyURL.UPLOAD_DATA, request -> {
            Map<String, Object> session;
            try {
                session = server.gson.fromJson(request.get("data"), new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (RuntimeException e) {
                session = null;
            }
            if (session == null || day((String) session.get("date")) == null || !(session.get("group_data") instanceof List)) {
                return ApiServer.reply("-30001", "数据格式错误 Malformed session", null);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            List<Map<String, String>> newData = new ArrayList<>();
            for (Object item : (List<?>) session.get("group_data")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) item);
                Object id = group.get("group_id");
                if (id == null || id.toString().isEmpty()) {
                    group.put("group_id", newGroupId());
                }
                groups.add(group);
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("group_id", String.valueOf(group.get("group_id")));
                entry.put("order_index", String.valueOf(group.get("order_index")));
                newData.add(entry);
            }
            sessionsOf(request.user.id).put(day((String) session.get("date")), groups);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("new_data", newData);
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.DETAIL_DATA, request -> {
            String date = day(request.get("date"));
            if (date == null) {
                return ApiServer.reply("-30002", "日期错误 Bad date", null);
            }
            String userId = request.get("user_id");
            int uid = userId == null || userId.isEmpty() ? request.user.id : Integer.parseInt(userId);
            List<Map<String, Object>> groups = session(uid, date);
            int page = request.get("page") == null ? 0 : Integer.parseInt(request.get("page"));
            int from = Math.min(groups.size(), page * PAGE_SIZE);
            int to = Math.min(groups.size(), from + PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("date", date);
            data.put("total_page", String.valueOf((groups.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            data.put("group_data", new ArrayList<>(groups.subList(from, to)));
            data.put("weather_info", new ArrayList<>());
            return ApiServer.ok(data);
        });
    }

    /** The days a user has a session for, each with its groups. */
    public static Map<String, List<Map<String, Object>>> sessionsOf(int userId) {
        return sessions.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** The groups of a user's day (empty when none). */
    public static List<Map<String, Object>> session(int userId, String date) {
        List<Map<String, Object>> groups = sessionsOf(userId).get(day(date));
        return groups == null ? Collections.<Map<String, Object>>emptyList() : groups;
    }

    /** A group id not yet given out (also for a test that stores a session without an upload). */
    public static String newGroupId() {
        return String.valueOf(nextGroupId.incrementAndGet());
    }

    /** "2024-3-5" or "2024-03-05" as "2024-03-05"; null when not a date. */
    public static String day(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package acac.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Friends: a user found by phone is asked to be followed; the request waits in that user's
 * notice list until they agree (then the asker follows them) or delete it. The follow list
 * carries the counts of unseen requests and unseen comments; the message list holds the comments
 * others left on the rows of the user's sessions. The month calendar and the stage statistics
 * are summed from the sessions TrainingApi stores.
 */
class FriendsApi {

    static final int PAGE_SIZE = 20;

    /** A follow request: who asked whom, whether it was agreed and whether its user saw it. */
    static class Notice {
        int from;
        int to;
        boolean agreed;
        boolean seen;
    }

    /** Each user's followed users, in the order the follows were agreed. */
    final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    final List<Notice> notices = new CopyOnWriteArrayList<>();
    /** How many of the comments on each user's rows the user has seen in the message list. */
    final Map<Integer, Integer> seenComments = new ConcurrentHashMap<>();

    static void register(final ApiServer server) {
        final FriendsApi api = new FriendsApi();
        server.signedRoute(MyURL.SELECT_SEARCH_PHONE, request -> {
            ApiServer.User found = server.userByPhone(request.get("phone"));
            if (found == null) {
                return ApiServer.ok(new ArrayList<>());
            }
            Map<String, Object> result = api.userInfo(found, "user_id");
            result.put("is_follow", api.following(request.user.id).contains(found.id) ? "1" : "0");
            List<Object> resultList = new ArrayList<>();
            resultList.add(result);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result_list", resultList);
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.ADD_FOLLOW, request -> {
            ApiServer.User to = server.users.get(Integer.valueOf(request.get("to")));
            if (to == null) {
                return ApiServer.reply("-30001", "用户不存在 No such user", null);
            }
            // One request a pair: asking again after an unfollow makes it wait (and new) again.
            Notice notice = api.notice(request.user.id, to.id);
            if (notice == null) {
                notice = new Notice();
                notice.from = request.user.id;
                notice.to = to.id;
                api.notices.add(notice);
            } else if (!api.following(request.user.id).contains(to.id)) {
                notice.agreed = false;
                notice.seen = false;
            }
            return ApiServer.reply("0", "请求已发送，等待对方同意 Request sent, waiting for an answer", null);
        });
        server.signedRoute(MyURL.NOTICELIST, request -> {
            List<Object> data = new ArrayList<>();
            for (Notice notice : api.noticesTo(request.user.id)) {
                Map<String, Object> item = api.userInfo(server.users.get(notice.from), "follow_uid");
                item.put("status", notice.agreed ? "1" : "0");
                data.add(item);
                notice.seen = true;
            }
            return ApiServer.ok(page(data, request));
        });
        server.signedRoute(MyURL.FOLLOW_DO_AGREE, request -> {
            Notice notice = api.notice(Integer.valueOf(request.get("to")), request.user.id);
            if (notice == null) {
                return ApiServer.reply("-30002", "没有这个请求 No such request", null);
            }
            notice.agreed = true;
            api.following(notice.from).add(notice.to);
            return ApiServer.ok(null);
        });
        server.signedRoute(MyURL.DELET_NOTICE, request -> {
            Notice notice = api.notice(Integer.valueOf(request.get("follow_uid")), request.user.id);
            if (notice == null) {
                return ApiServer.reply("-30002", "没有这个请求 No such request", null);
            }
            api.notices.remove(notice);
            return ApiServer.ok(null);
        });
        server.signedRoute(MyURL.FOLLOW_FOLLOW_LIST, request -> {
            List<Object> followList = new ArrayList<>();
            for (int id : api.following(request.user.id)) {
                followList.add(api.userInfo(server.users.get(id), "follow_uid"));
            }
            int newNotice = 0;
            for (Notice notice : api.noticesTo(request.user.id)) {
                newNotice += notice.seen ? 0 : 1;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("follow_list", page(followList, request));
            data.put("new_notice", String.valueOf(newNotice));
            Integer seen = api.seenComments.get(request.user.id);
            data.put("new_comments", String.valueOf(api.messagesTo(request.user.id).size() - (seen == null ? 0 : seen)));
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.GET_MESSAGE_LIST, request -> {
            List<Map<String, String>> messages = api.messagesTo(request.user.id);
            api.seenComments.put(request.user.id, messages.size());
            return ApiServer.ok(page(messages, request));
        });
        server.signedRoute(MyURL.MONTH_DATA_SIGN, request -> {
            int userId = Integer.parseInt(request.get("user_id"));
            String month = String.format(Locale.US, "%04d-%02d-", Integer.parseInt(request.get("year")),
                    Integer.parseInt(request.get("month")));
            List<Object> monthData = new ArrayList<>();
            for (String date : new TreeSet<>(TrainingApi.sessionsOf(userId).keySet())) {
                if (date.startsWith(month)) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("date", date);
                    day.putAll(totals(TrainingApi.session(userId, date)));
                    day.put("weather_info", new ArrayList<>());
                    monthData.add(day);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("month_data", monthData);
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.STAGE_DATA_SIGN, request -> {
            String start = TrainingApi.day(request.get("start_date"));
            String end = TrainingApi.day(request.get("end_date"));
            if (start == null || end == null) {
                return ApiServer.reply("-30003", "日期错误 Bad date", null);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : TrainingApi.sessionsOf(request.user.id).entrySet()) {
                if (day.getKey().compareTo(start) >= 0 && day.getKey().compareTo(end) <= 0) {
                    groups.addAll(day.getValue());
                }
            }
            return ApiServer.ok(totals(groups));
        });
        server.signedRoute(MyURL.FOLLOW_DELFOLLOW, request -> {
            api.following(request.user.id).remove(Integer.valueOf(request.get("to")));
            return ApiServer.ok(null);
        });
    }

    Set<Integer> following(int userId) {
        Set<Integer> set = follows.get(userId);
        if (set == null) {
            set = Collections.synchronizedSet(new LinkedHashSet<Integer>());
            follows.put(userId, set);
        }
        return set;
    }

    Notice notice(int from, int to) {
        for (Notice notice : notices) {
            if (notice.from == from && notice.to == to) {
                return notice;
            }
        }
        return null;
    }

    /** The requests a user received, newest first. */
    List<Notice> noticesTo(int userId) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.to == userId) {
                list.add(0, notice);
            }
        }
        return list;
    }

    /** The comments others left on the rows of a user's sessions, newest first. */
    List<Map<String, String>> messagesTo(int userId) {
        Set<String> groupIds = new HashSet<>();
        for (List<Map<String, Object>> groups : TrainingApi.sessionsOf(userId).values()) {
            for (Map<String, Object> group : groups) {
                groupIds.add(String.valueOf(group.get("group_id")));
            }
        }
        List<Map<String, String>> messages = new ArrayList<>();
        for (Map<String, String> comment : PhotoCommentApi.comments(groupIds)) {
            if (!String.valueOf(userId).equals(comment.get("uid"))) {
                messages.add(comment);
            }
        }
        Collections.sort(messages, (x, y) -> Long.compare(Long.parseLong(y.get("addtime")), Long.parseLong(x.get("addtime"))));
        return messages;
    }

    /**
     * The totals of some groups as the calendar and the stage statistics read them, all text:
     * arrows (the groups' nums), time in whole seconds, and the heart rate (beats, one decimal)
     * and oxygen (a fraction) averaged over the arrows of the groups that have them.
     */
    static Map<String, Object> totals(List<Map<String, Object>> groups) {
        int nums = 0;
        double duration = 0;
        double heart = 0;
        int heartNums = 0;
        double oxygen = 0;
        int oxygenNums = 0;
        for (Map<String, Object> group : groups) {
            int groupNums = (int) number(group.get("nums"));
            nums += groupNums;
            duration += number(group.get("total_duration"));
            if (number(group.get("avg_heat_rate")) > 0) {
                heart += number(group.get("avg_heat_rate")) * groupNums;
                heartNums += groupNums;
            }
            if (number(group.get("avg_oxygen")) > 0) {
                oxygen += number(group.get("avg_oxygen")) * groupNums;
                oxygenNums += groupNums;
            }
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("total_nums", String.valueOf(nums));
        totals.put("total_duration", String.valueOf(Math.round(duration)));
        totals.put("avg_oxygen", oxygenNums == 0 ? "0" : String.format(Locale.US, "%.3f", oxygen / oxygenNums));
        totals.put("avg_heat_rate", heartNums == 0 ? "0" : String.format(Locale.US, "%.1f", heart / heartNums));
        return totals;
    }

    /** A value of an uploaded group as a number; text that is not one counts 0. */
    static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A user as the lists show them, with the id under the given key. */
    Map<String, Object> userInfo(ApiServer.User user, String idKey) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put(idKey, String.valueOf(user.id));
        info.put("nickname", user.nickname);
        info.put("avatar", user.avatar);
        info.put("vip", user.vip);
        return info;
    }

    /** The page the request's "page" (from 0) asks for. */
    static <T> List<T> page(List<T> all, ApiServer.Request request) {
        int from = Integer.parseInt(request.get("page")) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }
}

package acac.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Friends: a user found by phone is asked to be followed; the request waits in that user's
 * notice list until they agree (then the asker follows them) or delete it. The follow list
 * carries the counts of unseen requests and unseen comments.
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

    private final ApiServer server;
    /** Each user's followed users, in the order the follows were agreed. */
    final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    final List<Notice> notices = new CopyOnWriteArrayList<>();

    private FriendsApi(ApiServer server) {
        this.server = server;
    }

    static void register(final ApiServer server) {
        final FriendsApi api = new FriendsApi(server);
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
            if (api.notice(request.user.id, to.id) == null) {
                Notice notice = new Notice();
                notice.from = request.user.id;
                notice.to = to.id;
                api.notices.add(notice);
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
            data.put("new_comments", "0");
            return ApiServer.ok(data);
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

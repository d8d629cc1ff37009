package acac.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Comments and one picture on each subtotal row (group_id, type, row) of a session. A comment or
 * picture on a row whose group has no id yet ("") gives the group a new id, returned in the reply.
 * Only the one who uploaded a picture may remove it.
 */
class PhotoCommentApi {

    private static class Row {
        String picture = "";
        int pictureOwner;
        final List<Map<String, String>> comments = new ArrayList<>();
    }

    private static final Map<String, Row> rows = new ConcurrentHashMap<>();
    private static final AtomicInteger nextGroupId = new AtomicInteger(700000);

    static void register(final ApiServer server) {
        server.signedRoute(MyURL.GET_PHOTO_COMMENT_SIGN, request -> {
            Row row = rows.get(key(request.get("group_id"), request));
            Map<String, Object> picInfo = new LinkedHashMap<>();
            picInfo.put("pic_path", row == null ? "" : row.picture);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pic_info", picInfo);
            data.put("group_id", request.get("group_id"));
            data.put("result_list", row == null ? new ArrayList<>() : row.comments);
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.ADD_COMMENT_MESSAGE_SIGN, request -> {
            if (request.get("content").isEmpty()) {
                return ApiServer.reply("-30001", "评论不能为空 The comment is empty", null);
            }
            String groupId = groupId(request);
            ApiServer.User user = request.user;
            Map<String, String> comment = new LinkedHashMap<>();
            comment.put("uid", String.valueOf(user.id));
            comment.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            comment.put("nickname", user.nickname);
            comment.put("content", request.get("content"));
            comment.put("vip", user.vip);
            comment.put("avatar", user.avatar);
            row(groupId, request).comments.add(comment);
            return ApiServer.ok(result(groupId, ""));
        });
        server.signedRoute(MyURL.POST_COMMENT_PHOTO_SIGN, request -> {
            byte[] upload = request.files.get("upload_file/upload_file.png");
            if (upload == null) {
                return ApiServer.reply("-30002", "没有图片 No picture sent", null);
            }
            String groupId = groupId(request);
            Row row = row(groupId, request);
            row.picture = server.storeFile("upload_file.png", upload);
            row.pictureOwner = request.user.id;
            return ApiServer.ok(result(groupId, row.picture));
        });
        server.signedRoute(MyURL.REMOVE_COMMENT_MESSAGE_SIGN, request -> {
            Row row = rows.get(key(request.get("group_id"), request));
            if (row == null || row.picture.isEmpty()) {
                return ApiServer.reply("-30003", "没有图片 No picture", null);
            }
            if (row.pictureOwner != request.user.id) {
                return ApiServer.reply("-30004", "只能删除自己的图片 Only your own picture can be removed", null);
            }
            row.picture = "";
            return ApiServer.ok(null);
        });
    }

    /** Every comment left on the rows of these groups (the friends' message list reads them). */
    static List<Map<String, String>> comments(Set<String> groupIds) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, Row> entry : rows.entrySet()) {
            if (groupIds.contains(entry.getKey().substring(0, entry.getKey().indexOf('/')))) {
                list.addAll(entry.getValue().comments);
            }
        }
        return list;
    }

    /** The call's group id, or a new one when it has none. */
    private static String groupId(ApiServer.Request request) {
        String groupId = request.get("group_id");
        return groupId.isEmpty() ? String.valueOf(nextGroupId.incrementAndGet()) : groupId;
    }

    private static String key(String groupId, ApiServer.Request request) {
        return groupId + "/" + request.get("type") + "/" + request.get("row");
    }

    private static Row row(String groupId, ApiServer.Request request) {
        return rows.computeIfAbsent(key(groupId, request), k -> new Row());
    }

    private static Map<String, String> result(String groupId, String path) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("group_id", groupId);
        data.put("path", path);
        return data;
    }
}

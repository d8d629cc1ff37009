package acac.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Settings: feedback, its text and its pictures kept with the user who sent it.
 */
public class SettingsApi {

    /** One feedback as received. */
    public static class Feedback {
        public ApiServer.User user;
        public String version;
        public String device;
        public String content;
        /** The addresses the pictures are served at, in the order of the parts. */
        public final List<String> pictures = new ArrayList<>();
    }

    /** Every feedback received, oldest first. */
    public static final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    static void register(final ApiServer server) {
        server.signedRoute(MyURL.FEEDBACK, request -> {
            Feedback feedback = new Feedback();
            feedback.user = request.user;
            feedback.version = request.get("version");
            feedback.device = request.get("device");
            feedback.content = request.get("content");
            for (Map.Entry<String, byte[]> part : request.files.entrySet()) {
                String name = part.getKey().substring(part.getKey().indexOf('/') + 1);
                feedback.pictures.add(server.storeFile(name, part.getValue()));
            }
            feedbacks.add(feedback);
            return ApiServer.ok(null);
        });
    }
}

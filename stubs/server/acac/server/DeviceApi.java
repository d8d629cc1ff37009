package acac.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Devices: the bind check, binding (a device bound by one user is refused to every other),
 * the user's bound list, unbinding, and the latest firmware with its package (a small DFU zip).
 */
public class DeviceApi {

    /** The latest firmware version the server offers. */
    public static final String FIRMWARE = "1.0.2";

    /** CHECK_BIND: free, bound to the caller, bound to another user. */
    static final String FREE = "0";
    static final String BOUND_TO_ME = "-20004";
    static final String BOUND_TO_OTHER = "-20005";
    /** ADD_BIND_DEVICE refusals: not bound (a field is missing), bound to another user. */
    static final String NOT_BOUND = "-20003";
    static final String TAKEN = "-20004";

    private static class Binding {
        String bid;
        int uid;
        String mac;
        String name;
        String uniqueCode;
        String bindingTime;
    }

    static void register(final ApiServer server) throws IOException {
        final Map<String, Binding> byMac = new ConcurrentHashMap<>();
        final AtomicInteger nextBid = new AtomicInteger(1);
        final String firmwareUrl = server.storeFile("firmware_" + FIRMWARE + ".zip", firmwareZip());

        server.signedRoute(MyURL.CHECK_BIND, request -> {
            Binding binding = byMac.get(mac(request));
            if (binding == null) {
                return ApiServer.reply(FREE, "设备未绑定 Not bound", null);
            }
            if (binding.uid == request.user.id) {
                return ApiServer.reply(BOUND_TO_ME, "设备已绑定 Bound to you", null);
            }
            return ApiServer.reply(BOUND_TO_OTHER, "设备已被他人绑定 Bound to another user", null);
        });
        server.signedRoute(MyURL.ADD_BIND_DEVICE, request -> {
            String mac = mac(request);
            String code = request.get("unique_code");
            if (mac.isEmpty() || code == null || code.isEmpty()) {
                return ApiServer.reply(NOT_BOUND, "绑定失败 Not bound", null);
            }
            synchronized (byMac) {
                Binding binding = byMac.get(mac);
                if (binding != null && binding.uid != request.user.id) {
                    return ApiServer.reply(TAKEN, "设备已被他人绑定 Bound to another user", null);
                }
                if (binding == null) {
                    binding = new Binding();
                    binding.bid = String.valueOf(nextBid.getAndIncrement());
                    binding.uid = request.user.id;
                    binding.mac = mac;
                    binding.bindingTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    byMac.put(mac, binding);
                }
                binding.uniqueCode = code;
                binding.name = request.get("name") == null ? "" : request.get("name");
            }
            return ApiServer.ok(null);
        });
        server.signedRoute(MyURL.BINDLIST, request -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Binding binding : byMac.values()) {
                if (binding.uid == request.user.id) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("bid", binding.bid);
                    row.put("name", binding.name);
                    row.put("unique_code", binding.uniqueCode);
                    row.put("binding_time", binding.bindingTime);
                    row.put("status", "0");
                    list.add(row);
                }
            }
            list.sort((a, b) -> Integer.valueOf(a.get("bid")).compareTo(Integer.valueOf(b.get("bid"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bind_list", list);
            return ApiServer.ok(data);
        });
        server.signedRoute(MyURL.UNBIND, request -> {
            for (Binding binding : byMac.values()) {
                if (binding.bid.equals(request.get("bid")) && binding.uid == request.user.id) {
                    byMac.remove(binding.mac);
                    return ApiServer.reply("0", "解绑成功 Unbound", null);
                }
            }
            return ApiServer.reply("-20006", "没有这个设备 No such device", null);
        });
        server.signedRoute(MyURL.FIRMWARE_VERSION, request -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("version", FIRMWARE);
            data.put("path", firmwareUrl);
            data.put("remark", "心率与血氧更稳定 Steadier heart rate and oxygen");
            return ApiServer.ok(data);
        });
    }

    private static String mac(ApiServer.Request request) {
        String mac = request.get("mac");
        return mac == null ? "" : mac.toUpperCase();
    }

    /** A DFU package: a manifest naming the application image and its init packet. */
    private static byte[] firmwareZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        put(zip, "manifest.json", ("{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\","
                + "\"dat_file\":\"application.dat\"}}}").getBytes(StandardCharsets.UTF_8));
        byte[] image = new byte[256];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        put(zip, "application.bin", image);
        put(zip, "application.dat", new byte[]{1, 0, 2, 0});
        zip.close();
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }
}

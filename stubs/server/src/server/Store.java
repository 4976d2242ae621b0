// Part of the stand-in for the app's backend (see BackendServer): its users, tasks, games and codes, seeded from data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's state: the fixed data of data.json and what users do while the server runs.
 */
public class Store {

    public final JsonObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** phone -> the last code issued for it and not yet used */
    public final Map<String, String> codes = new HashMap<>();
    /** phone -> the last code issued for it, kept after use (for tests) */
    public final Map<String, String> lastCodes = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** gid -> userid -> best score */
    public final Map<String, Map<String, Long>> scores = new HashMap<>();
    /** gid -> plays counted while the server runs */
    public final Map<String, Integer> plays = new HashMap<>();
    public final Set<String> usedSigns = new HashSet<>();
    public final String secret = UUID.randomUUID().toString();
    private final Random random = new Random();
    private int nextUserid = 100001;

    public static class User {
        public String userid, token, phone = "", pwd = "", nickname, headurl, inviter = "", wx = "", wxname = "";
        public long coin, earned, created;
        public boolean alipay;
        public int signdays;
        public String signdate = "";
        public final Set<String> devices = new HashSet<>();
        public final List<String[]> coinlog = new ArrayList<>();
        public final Map<String, TaskState> tasks = new LinkedHashMap<>();
        public final Set<String> readMsgs = new HashSet<>();
        public final List<String> played = new ArrayList<>();
        /** gid -> key -> value */
        public final Map<String, Map<String, String>> gamedata = new HashMap<>();
        /** "gid/flid" of welfare awards taken */
        public final Set<String> fuli = new HashSet<>();
        public final Set<Integer> packets = new HashSet<>();
        public double packetMoney;
    }

    public static class TaskState {
        public boolean joined, submitted, limited;
        public final Set<Integer> btypes = new HashSet<>();
        public final Set<Integer> paid = new HashSet<>();
        public String answer = "";
        public String subinfo = "";
        public long updated;
    }

    public Store(String path) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userid = str(o, "userid");
            u.token = str(o, "token");
            u.phone = str(o, "phone");
            u.pwd = str(o, "pwd");
            u.nickname = str(o, "nickname");
            u.headurl = str(o, "headurl");
            u.inviter = str(o, "inviter");
            u.coin = o.has("coin") ? o.get("coin").getAsLong() : 0;
            u.earned = o.has("earned") ? o.get("earned").getAsLong() : 0;
            u.created = parseTime(str(o, "created"));
            u.devices.add(str(o, "device"));
            users.put(u.userid, u);
            nextUserid = Math.max(nextUserid, Integer.parseInt(u.userid) + 1);
        }
    }

    public User register(String inviter, String device) {
        User u = new User();
        u.userid = String.valueOf(nextUserid++);
        u.token = newToken();
        u.nickname = "用户" + u.userid;
        u.headurl = str(data, "defaulthead");
        u.inviter = users.containsKey(inviter) ? inviter : "";
        u.created = System.currentTimeMillis();
        u.devices.add(device);
        users.put(u.userid, u);
        return u;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    public String issueCode(String phone) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[server] sms code for " + phone + ": " + code);
        return code;
    }

    /** true and the code used up when it is the one issued for the phone */
    public boolean useCode(String phone, String code) {
        if (phone == null || phone.isEmpty() || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    public void credit(User u, long coin, String event) {
        u.coin += coin;
        u.earned += coin;
        u.coinlog.add(0, new String[]{now(), "+" + coin, event});
    }

    public TaskState state(User u, String adid) {
        TaskState st = u.tasks.get(adid);
        if (st == null) {
            st = new TaskState();
            u.tasks.put(adid, st);
        }
        st.updated = System.currentTimeMillis();
        return st;
    }

    /** the entry of the data's list whose key holds the value, null for none */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject task(String adid) {
        return find("tasks", "adid", adid);
    }

    public JsonObject game(String gid) {
        return find("games", "gid", gid);
    }

    /** 0 not taken, 1 going on, 2 submitted and waiting for review, 3 every award paid */
    public int status(User u, JsonObject task) {
        TaskState st = u == null ? null : u.tasks.get(str(task, "adid"));
        if (st == null || !st.joined) return 0;
        JsonArray steps = task.getAsJsonArray("steps");
        boolean anyCoin = false, allPaid = true;
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getAsJsonObject().get("coin").getAsLong() > 0) {
                anyCoin = true;
                allPaid &= st.paid.contains(i);
            }
        }
        if (anyCoin && allPaid) return 3;
        return st.submitted ? 2 : 1;
    }

    public boolean stepDone(TaskState st, JsonObject step) {
        if (st == null) return false;
        String need = str(step, "need");
        if ("submit".equals(need)) return st.submitted;
        return st.btypes.contains(Integer.parseInt(need));
    }

    public String sign(String... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest((String.join("|", parts) + "|" + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String yuan(double coin) {
        return String.format("%.2f", coin / data.get("coinrate").getAsDouble());
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}

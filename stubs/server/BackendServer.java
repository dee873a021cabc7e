// Stands in for the app's backend: answers every WsMethod from data kept in memory (JDK HttpServer + Gson).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    /** Methods the app sends without a session. */
    static final Set<String> PUBLIC = Set.of("login", "register", "sendValidMSG", "staticPages", "bannerList");
    static final String SPEED_CEIL = "7"; // m/s; the app compares it x3.6 with the fix's km/h
    static final double DAY_RUN_CAP = 3;  // running energy a member can earn a day

    static class User { String id, email, pwd, nickname = "", face = "", sex = "", birthday = "", remark = "", height = "", weight = "", area = ""; }
    /** read: per member, the id counter when the member last saw the club (later activities are unread). */
    static class Club { String id, owner, name, addr, content, face, password; long created; List<String> members = new ArrayList<>(); Map<String, Long> read = new HashMap<>(); }
    static class Act { String id, club, owner, name, content, city, addr, face, x, y, signCount, limit, runSignup, confirmer; long start, end, created, confirmTime; int repeat, week; List<String> photos = new ArrayList<>(), members = new ArrayList<>(); Set<Long> cancelled = new HashSet<>(); }
    static class Sign { String id, act, member; long occ, time; boolean confirmed; }
    static class Welling { String id, member, type, name, src; double add; long time; }
    static class Run { String id, member, x, y; long start, end, period; double metres; }
    static class Article { String id, member, title = "", content, addr, run, runPic = ""; long time; List<String> pics = new ArrayList<>(); Set<String> praise = new HashSet<>(); List<Answer> answers = new ArrayList<>(); }
    static class Answer { String id, member, content, replyId, replyMember, root; long time; }
    static class Err extends RuntimeException { final String code; Err(String code, String msg) { super(msg); this.code = code; } }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject ref;
    private final HttpServer http;
    private int seq = 100;
    private final Map<String, User> users = new LinkedHashMap<>(), sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Club> clubs = new LinkedHashMap<>();
    private final Map<String, Act> acts = new LinkedHashMap<>();
    private final Map<String, Run> runs = new LinkedHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Sign> signs = new ArrayList<>();
    private final List<Welling> wellings = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        ref = JsonParser.parseString(Files.readString(Path.of(System.getProperty("server.data", "stubs/server/data.json")))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : ref.getAsJsonObject("files").entrySet())
            files.put(f.getKey(), Base64.getMimeDecoder().decode(f.getValue().getAsString()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("BackendServer listening on http://127.0.0.1:" + port() + "/sport/");
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) { start(args.length > 0 ? Integer.parseInt(args[0]) : 18080); }

    static void log(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + port());
            byte[] out;
            String type = "text/html;charset=UTF-8";
            int status = 200;
            synchronized (this) {
                if ("POST".equals(ex.getRequestMethod())) {
                    Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                    q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    Map<String, Object> r = new LinkedHashMap<>();
                    try {
                        Object data = call(name, q, host);
                        r.put("errCode", "0");
                        r.put("errMsg", "ok");
                        r.put("data", data);
                    } catch (Err e) {
                        r.put("errCode", e.code);
                        r.put("errMsg", e.getMessage());
                        r.put("data", null);
                    } catch (RuntimeException e) {
                        r.put("errCode", "1");
                        r.put("errMsg", "参数错误：" + e.getMessage());
                        r.put("data", null);
                    }
                    log("call " + name + " " + r.get("errCode") + " " + r.get("errMsg"));
                    out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
                    type = "application/json;charset=UTF-8";
                } else if (path.startsWith("/files/") && files.containsKey(name)) {
                    out = files.get(name);
                    type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "image/gif";
                } else if (path.startsWith("/pages/") && ref.getAsJsonObject("pages").has(name)) {
                    out = ref.getAsJsonObject("pages").get(name).getAsString().getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/share/") && articles.containsKey(name)) {
                    Article a = articles.get(name);
                    StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(a.title)
                            .append("</title></head><body><h3>").append(a.title).append("</h3><p>").append(a.content).append("</p>");
                    for (String p : a.run != null ? List.of(a.runPic) : a.pics) b.append("<img src=\"").append(p).append("\" width=\"100%\"/>");
                    out = b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private Object call(String m, Map<String, String> q, String host) {
        User me = null;
        String token = q(q, "userCookieId");
        if (!PUBLIC.contains(m) && (me = sessions.get(token)) == null) throw new Err("2", "登录已失效，请重新登录");
        long now = System.currentTimeMillis() / 1000;
        switch (m) {
            // users
            case "sendValidMSG": {
                String email = need(q, "请输入邮箱", "mobile"), purpose = "1".equals(q(q, "purpose")) ? "1" : "0";
                checkRegistered(email, purpose);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email + "#" + purpose, code);
                log("sendValidMSG " + email + " " + code);
                return null;
            }
            case "register": {
                String email = need(q, "请输入邮箱", "mobile"), valid = need(q, "请输入验证码", "valid"), pw = need(q, "请输入密码", "password");
                String purpose = "1".equals(q(q, "purpose")) ? "1" : "0";
                if (!pw.equals(q(q, "repeat"))) throw err("两次输入的密码不一致");
                User u = checkRegistered(email, purpose);
                if (!valid.equals(codes.get(email + "#" + purpose))) throw err("验证码错误");
                codes.remove(email + "#" + purpose);
                if (u == null) {
                    u = new User();
                    u.id = id();
                    u.email = email;
                    users.put(u.id, u);
                }
                u.pwd = md5(pw);
                return m("member_id", u.id, "email", email);
            }
            case "login": {
                User u = byEmail(need(q, "请输入邮箱", "mobile"));
                if (u == null) throw err("该邮箱未注册");
                if (!u.pwd.equalsIgnoreCase(q(q, "password"))) throw err("密码错误");
                token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, u);
                return user(u, token);
            }
            case "staticPages": {
                Map<String, Object> r = new LinkedHashMap<>();
                ref.getAsJsonObject("staticPages").entrySet().forEach(e -> r.put(e.getKey(), abs(host, e.getValue().getAsString())));
                return r;
            }
            case "memberInfo":
                return m("member", user(me, token));
            case "completeMemberInfo": {
                List<Club> join = new ArrayList<>();
                for (String id : ids(q(q, "clubIds"))) join.add(club(id));
                if (!q(q, "sex").isEmpty()) me.sex = q(q, "sex");
                if (!q(q, "birth").isEmpty()) me.birthday = "" + stamp(q(q, "birth"));
                if (!q(q, "area").isEmpty()) me.area = q(q, "area");
                for (Club c : join) joinClub(c, me);
                return user(me, token);
            }
            case "updateMyInfo": {
                String face = img(q(q, "pic_url", "face"), host), birth = q(q, "birth", "year");
                if (!face.isEmpty()) me.face = face;
                if (!birth.isEmpty()) me.birthday = "" + (birth.length() <= 4 ? LocalDate.of(Integer.parseInt(birth), 1, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() : stamp(birth));
                if (!q(q, "nickName").isEmpty()) me.nickname = q(q, "nickName");
                if (!q(q, "sex").isEmpty()) me.sex = q(q, "sex");
                if (!q(q, "remark").isEmpty()) me.remark = q(q, "remark");
                if (!q(q, "height").isEmpty()) me.height = "" + Integer.parseInt(q(q, "height"));
                if (!q(q, "weight").isEmpty()) me.weight = "" + Integer.parseInt(q(q, "weight"));
                if (!q(q, "area").isEmpty()) me.area = q(q, "area");
                return user(me, token);
            }
            case "updatePassword": {
                if (!me.pwd.equalsIgnoreCase(need(q, "请输入旧密码", "oldPassword"))) throw err("旧密码错误");
                String pw = need(q, "请输入新密码", "newPassword");
                if (!pw.equals(q(q, "rePassword"))) throw err("两次输入的密码不一致");
                me.pwd = md5(pw);
                return null;
            }
            case "feedback": {
                String content = need(q, "请输入反馈内容", "content");
                log("feedback " + me.email + " " + q(q, "phone") + " " + content.replace('\n', ' '));
                return null;
            }
            // reference data
            case "bannerList":
                return page(refList("banners", b -> q(q, "bannerType").isEmpty() || q(q, "bannerType").equals(b.get("banner_type")), host), q, Integer.MAX_VALUE);
            case "addrList": {
                String parent = q(q, "parent_id").isEmpty() ? "0" : q(q, "parent_id");
                return page(refList("regions", r -> parent.equals(r.get("p_addr_id")), host), q, Integer.MAX_VALUE);
            }
            case "actSignWellingCountChoices":
                return m("choices", ref.get("signWellingCountChoices"));
            case "actRepeatPeriodChoices":
                return m("choices", ref.get("repeatPeriodChoices"));
            case "noticeList":
                return m("noticeList", refList("notices", n -> true, host), "noticePage", abs(host, ref.get("noticePage").getAsString()));
            // clubs
            case "createClub": {
                Club c = new Club();
                c.id = id();
                c.owner = me.id;
                c.created = now;
                setClub(c, q, host);
                clubs.put(c.id, c);
                joinClub(c, me);
                return m("club_id", c.id);
            }
            case "updateClub": {
                Club c = ownClub(q, me);
                setClub(c, q, host);
                return m("club_id", c.id);
            }
            case "deleteClub": {
                Club c = ownClub(q, me);
                clubs.remove(c.id);
                acts.values().removeIf(a -> a.club.equals(c.id));
                return null;
            }
            case "aadClub": {
                Club c = club(q(q, "clubId"));
                if (c.members.contains(me.id)) throw err("您已加入该俱乐部");
                joinClub(c, me);
                return m("club_id", c.id);
            }
            case "exitClub": {
                Club c = club(q(q, "clubId"));
                if (!c.members.contains(me.id)) throw err("您还未加入该俱乐部");
                if (c.owner.equals(me.id)) throw err("创建者不能退出俱乐部");
                c.members.remove(me.id);
                return null;
            }
            case "clubList":
            case "createdClubList":
            case "getBWClubListByMemberId": {
                String kw = q(q, "keyWord");
                final User u = me;
                List<Object> l = new ArrayList<>();
                for (Club c : reversed(clubs.values()))
                    if (c.name.contains(kw) && (m.equals("clubList") || (m.equals("createdClubList") ? c.owner.equals(u.id) : c.members.contains(u.id))))
                        l.add(clubItem(c, u));
                return page(l, q, m.equals("getBWClubListByMemberId") ? Integer.MAX_VALUE : 10);
            }
            case "clubDetailById": {
                Club c = club(q(q, "clubId"));
                Map<String, Object> r = clubItem(c, me);
                r.put("can_edit", c.owner.equals(me.id) ? "1" : "0");
                r.put("member_in", c.members.contains(me.id) ? "1" : "0");
                List<Object> l = new ArrayList<>();
                for (Act a : reversed(acts.values())) if (a.club.equals(c.id)) l.add(actItem(a, me, now));
                r.put("activitys", l);
                r.put("members", c.members.stream().map(id -> memberItem(users.get(id))).collect(Collectors.toList()));
                if (c.members.contains(me.id)) c.read.put(me.id, (long) seq);
                return r;
            }
            case "clubMemberList": {
                Club c = club(q(q, "clubId"));
                return page(c.members.stream().map(users::get).map(u -> m("member_id", u.id, "face", u.face, "nickname", u.nickname, "email", u.email,
                        "is_club_owner", u.id.equals(c.owner) ? "1" : "0")).collect(Collectors.toList()), q, 10);
            }
            case "clubMemberManage": {
                Club c = ownClub(q, me);
                List<String> del = ids(need(q, "您没有选中一个成员", "memberIds"));
                for (String id : del) {
                    if (id.equals(c.owner)) throw err("不能删除创建者");
                    if (!c.members.contains(id)) throw err("成员不存在");
                }
                c.members.removeAll(del);
                return null;
            }
            case "exportClubMember": {
                Club c = ownClub(q, me);
                log("exportClubMember " + me.email + " " + c.id + " " + c.members.stream().map(id -> users.get(id).email).collect(Collectors.joining(",")));
                return null;
            }
            // activities
            case "createActivity":
            case "updateActivity": {
                Act a = m.equals("updateActivity") ? ownAct(q, me) : new Act();
                String name = need(q, "请输入活动名称", "activityName");
                long start = stamp(q(q, "activityStarttime")), end = stamp(q(q, "activityEndtime"));
                if (start == 0) throw err("请选择开始时间");
                if (end == 0) throw err("请选择结束时间");
                if (end < start) throw err("结束时间不能早于开始时间");
                String limit = "" + Integer.parseInt(need(q, "请输入参加活动的最多人数", "limitPeopleCount"));
                String sign = "" + Integer.parseInt(need(q, "请选择签到奖励健康值", "activitySignCount"));
                int repeat = "1".equals(q(q, "repeat")) ? 1 : 0, week = q(q, "periodWeek").isEmpty() ? 0 : Integer.parseInt(q(q, "periodWeek"));
                if (repeat == 1 && week <= 0) throw err("请选择发布周期");
                if (q(q, "clubId").isEmpty()) throw err("请选择俱乐部");
                Club c = club(q(q, "clubId"));
                if (!c.owner.equals(me.id)) throw err("只有俱乐部创建者才能发布活动");
                String face = img(q(q, "activityFace"), host);
                if (a.id == null) {
                    a.id = id();
                    a.owner = me.id;
                    a.created = now;
                    a.face = face;
                    acts.put(a.id, a);
                } else if (!face.isEmpty()) a.face = face;
                a.club = c.id;
                a.name = name;
                a.content = q(q, "activityContent");
                a.city = q(q, "activityCity");
                a.addr = q(q, "activityAddr");
                if (!q(q, "x").isEmpty()) a.x = q(q, "x"); // no position stays null
                if (!q(q, "y").isEmpty()) a.y = q(q, "y");
                a.start = start;
                a.end = end;
                a.limit = limit;
                a.signCount = sign;
                a.runSignup = q(q, "isRuningSignup");
                a.repeat = repeat;
                a.week = repeat == 1 ? week : 0;
                a.photos = imgs(q(q, "pic_url"), host);
                return m("activity_id", a.id);
            }
            case "getBWActivityList":
            case "clubActivityList": {
                String type = q(q, "type"), kw = q(q, "keyWord"), club = m.equals("clubActivityList") ? club(q(q, "clubId")).id : null;
                List<Act> l = new ArrayList<>();
                for (Act a : acts.values())
                    if ((club == null || a.club.equals(club)) && (type.isEmpty() || type.equals("-1") || type.equals(status(a, now)))
                            && (a.name.contains(kw) || a.content.contains(kw)))
                        l.add(a);
                Comparator<Act> byStart = Comparator.comparingLong(a -> occ(a, now)[0]);
                l.sort(type.equals("0") ? byStart : byStart.reversed());
                final User u = me;
                Map<String, Object> r = page(l.stream().map(a -> actItem(a, u, now)).collect(Collectors.toList()), q, 10);
                if (club == null) r.put("canCreateActivity", ownsClub(u) ? "1" : "0");
                return r;
            }
            case "getBWActivityById": {
                Act a = act(q);
                Map<String, Object> r = actItem(a, me, now);
                r.put("can_edit", a.owner.equals(me.id) ? "1" : "0");
                r.put("activity_owner_name", name(users.get(a.owner)));
                r.put("repeat", a.repeat);
                r.put("next_time", next(a, now));
                r.put("members", a.members.stream().map(id -> memberItem(users.get(id))).collect(Collectors.toList()));
                return r;
            }
            case "singUpActivity": {
                Act a = act(q);
                String status = status(a, now);
                if (status.equals("2")) throw err("活动已结束");
                if (!open(a, status)) throw err("活动进行中不允许报名");
                if (a.members.contains(me.id)) throw err("您已报名该活动");
                if (a.members.size() >= Integer.parseInt(a.limit)) throw err("报名人数已满");
                a.members.add(me.id);
                return null;
            }
            case "quitActivity": {
                Act a = act(q);
                if (!a.members.remove(me.id)) throw err("您还未报名该活动");
                return null;
            }
            case "deleteActivity":
                acts.remove(ownAct(q, me).id);
                return null;
            case "cancelNextActivity": {
                Act a = ownAct(q, me);
                long next = next(a, now);
                if (next == 0) throw err("没有可以取消的活动");
                a.cancelled.add(next);
                return null;
            }
            case "activityMemberList": {
                Act a = act(q);
                return page(a.members.stream().map(users::get).map(u -> m("member_id", u.id, "face", u.face, "nickname", u.nickname, "email", u.email,
                        "is_club_owner", u.id.equals(a.owner) ? 1 : 0)).collect(Collectors.toList()), q, 10);
            }
            case "activityMemberManage": {
                Act a = ownAct(q, me);
                List<String> del = ids(need(q, "您没有选中一个成员", "memberIds"));
                for (String id : del) {
                    if (id.equals(a.owner)) throw err("不能删除Owner成员");
                    if (!a.members.contains(id)) throw err("成员不存在");
                }
                a.members.removeAll(del);
                return null;
            }
            case "exportActivityMemberList": {
                Act a = ownAct(q, me);
                log("exportActivityMemberList " + me.email + " " + a.id + " " + a.members.stream().map(id -> users.get(id).email).collect(Collectors.joining(",")));
                return null;
            }
            case "activitySign": {
                Act a = act(q);
                if (!a.members.contains(me.id)) throw err("请先报名该活动");
                if (status(a, now).equals("0")) throw err("活动还未开始");
                if (status(a, now).equals("2")) throw err("活动已结束");
                long occ = occ(a, now)[0];
                if (signOf(a, me.id, occ) != null) throw err("您已签到");
                Sign s = new Sign();
                s.id = id();
                s.act = a.id;
                s.member = me.id;
                s.occ = occ;
                s.time = now;
                signs.add(s);
                welling(me, "1", a.name, Integer.parseInt(a.signCount), a.id, now);
                return m("add_wellbing", a.signCount);
            }
            case "signedMemberList": {
                Act a = act(q);
                long occ = occ(a, now)[0];
                List<Object> l = new ArrayList<>();
                for (Sign s : signs)
                    if (s.act.equals(a.id) && s.occ == occ) {
                        User u = users.get(s.member);
                        l.add(m("actMemberId", s.id, "confirmed", s.confirmed ? 1 : 0, "email", u.email, "faceUrl", u.face,
                                "isOwner", u.id.equals(a.owner) ? 1 : 0, "nickname", u.nickname));
                    }
                User c = a.confirmer == null ? null : users.get(a.confirmer);
                return m("confirmed", c == null ? 0 : 1, "confirmer", c == null ? "" : c.email, "confirmerNickname", c == null ? "" : name(c),
                        "confirmTime", a.confirmTime, "datalist", page(l, q, 10).get("datalist"));
            }
            case "confirmAttendanceMember": {
                Act a = ownAct(q, me);
                List<Sign> l = new ArrayList<>();
                for (String id : ids(need(q, "请选择签到人", "amIds"))) {
                    Sign s = signs.stream().filter(x -> x.id.equals(id) && x.act.equals(a.id)).findFirst().orElseThrow(() -> err("签到记录不存在"));
                    l.add(s);
                }
                l.forEach(s -> s.confirmed = true);
                a.confirmer = me.id;
                a.confirmTime = now;
                return null;
            }
            case "myActivityList":
            case "myUnconfirmedList": {
                List<Object> l = new ArrayList<>();
                for (Act a : reversed(acts.values())) {
                    boolean signed = signOf(a, me.id, occ(a, now)[0]) != null;
                    if (m.equals("myActivityList") ? a.members.contains(me.id) && signed == "1".equals(q(q, "type"))
                            : a.owner.equals(me.id) && status(a, now).equals("2") && a.confirmer == null) {
                        long[] o = occ(a, now);
                        l.add(m("activity_id", a.id, "activity_name", a.name, "activity_face", a.face, "member_count", "" + a.members.size(),
                                "activity_starttime", "" + o[0], "activity_starttime_date", date(o[0]), "activity_endtime", "" + o[1],
                                "activity_endtime_date", date(o[1]), "activity_status", status(a, now), "club_name", clubs.get(a.club).name,
                                "activity_x", a.x, "activity_y", a.y, "confirmer_id", a.confirmer == null ? "0" : a.confirmer, "sign_status", signed ? "1" : "0"));
                    }
                }
                return page(l, q, 10);
            }
            // sports circle
            case "articleList": {
                final User u = me;
                return page(reversed(articles.values()).stream().map(a -> articleItem(a, u, host)).collect(Collectors.toList()), q, 10);
            }
            case "getArticleById":
                return articleItem(article(q), me, host);
            case "createArticle": {
                Article a = newArticle(me, need(q, "请分享您的运动心得", "articleContent"), q(q, "articleAddr"), now);
                a.pics = imgs(q(q, "pic_url"), host);
                return m("article_id", a.id);
            }
            case "shareRunning": {
                Run r = runs.get(q(q, "runningId"));
                if (r == null || !r.member.equals(me.id)) throw err("跑步记录不存在");
                Article a = newArticle(me, need(q, "请分享运动心得", "articleContent"), q(q, "articleAddr"), now);
                a.title = q(q, "articleTitle");
                a.run = r.id;
                a.runPic = img(q(q, "pic_url"), host);
                return m("article_id", a.id);
            }
            case "deleteArticle": {
                Article a = article(q);
                if (!a.member.equals(me.id)) throw err("只能删除自己发布的内容");
                articles.remove(a.id);
                return null;
            }
            case "createPushPraise": {
                Article a = article(q);
                if (!a.praise.add(me.id)) throw err("您已经点过赞了");
                return m("article_id", a.id, "pushPraiseCount", "" + a.praise.size());
            }
            case "canclePushPraise": {
                if (!article(q).praise.remove(me.id)) throw err("您还没有点赞");
                return null;
            }
            case "createAnswer": {
                Article a = article(q);
                Answer x = new Answer();
                x.content = need(q, "不可以发送空的评论哦", "content");
                String reply = q(q, "replyAnswerId");
                if (reply.isEmpty() || reply.equals("0")) {
                    x.replyId = x.replyMember = "0";
                } else {
                    Answer to = a.answers.stream().filter(y -> y.id.equals(reply)).findFirst().orElseThrow(() -> err("回复的评论不存在"));
                    x.replyId = to.id;
                    x.replyMember = to.member;
                    x.root = to.root;
                }
                x.id = id();
                if (x.root == null) x.root = x.id;
                x.member = me.id;
                x.time = now;
                a.answers.add(0, x);
                return answerItem(x);
            }
            // running
            case "startRunning": {
                Run r = new Run();
                r.id = id();
                r.member = me.id;
                r.start = now;
                r.x = q(q, "x");
                r.y = q(q, "y");
                runs.put(r.id, r);
                return m("running_starttime", "" + now, "wellingCount", num(dayRunning(me, now)), "speedCeil", SPEED_CEIL);
            }
            case "heartBeat":
                return null;
            case "endRunning": {
                String key = q(q, "runningId");
                Run r = null;
                for (Run x : runs.values())
                    if (x.member.equals(me.id) && x.end == 0 && (key.isEmpty() || key.equals(x.id) || key.equals("" + x.start))) r = x;
                if (r == null) throw err("没有进行中的跑步");
                List<?> gprs = q(q, "gprsArray").isEmpty() ? List.of() : gson.fromJson(q(q, "gprsArray"), List.class);
                double metres = 0;
                if (!q(q, "mileage").isEmpty()) metres = Double.parseDouble(q(q, "mileage"));
                else for (Object g : gprs) metres += Double.parseDouble(String.valueOf(((Map<?, ?>) g).get("distance")));
                r.metres = metres;
                r.period = q(q, "period").isEmpty() ? now - r.start : Long.parseLong(q(q, "period"));
                r.end = now;
                double add = Math.min(Math.rint(metres / 50) * 0.01, Math.max(0, DAY_RUN_CAP - dayRunning(me, now)));
                if (add > 0) welling(me, "0", "跑步" + km(metres) + "公里", add, r.id, now);
                return m("running", runItem(r), "gprsList", gprs);
            }
            case "runningList": {
                String year = q(q, "year").isEmpty() ? new SimpleDateFormat("yyyy").format(new Date()) : q(q, "year");
                List<Object> l = new ArrayList<>();
                for (int month = 12; month >= 1; month--) {
                    if (!q(q, "months").isEmpty() && Integer.parseInt(q(q, "months")) != month) continue;
                    String ym = year + "-" + (month < 10 ? "0" : "") + month;
                    List<Object> rl = new ArrayList<>();
                    double metres = 0;
                    for (Run r : reversed(runs.values()))
                        if (r.member.equals(me.id) && r.end > 0 && date(r.start).startsWith(ym)) {
                            rl.add(runItem(r));
                            metres += r.metres;
                        }
                    if (!rl.isEmpty() || !q(q, "months").isEmpty()) l.add(m("month", "" + month, "totalMiles", km(metres), "runningList", rl));
                }
                return page(l, q, Integer.MAX_VALUE);
            }
            case "runningInitInfo": {
                double metres = 0, seconds = 0;
                int times = 0;
                for (Run r : runs.values())
                    if (r.member.equals(me.id) && r.end > 0) {
                        metres += r.metres;
                        seconds += r.period;
                        times++;
                    }
                return m("mileage", km(metres), "hours", num(seconds / 3600), "times", "" + times, "welling", num(total(me, "0")));
            }
            // energy
            case "getMemberWelling":
                return rankItem(me, ranked().indexOf(me) + 1, now);
            case "getAllMemberWelling": {
                List<User> ranked = ranked();
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < ranked.size(); i++) l.add(rankItem(ranked.get(i), i + 1, now));
                Map<String, Object> r = page(l, q, 10);
                if (!q(q, "wellingType").isEmpty() && "1".equals(((Map<?, ?>) r.get("page")).get("cp"))) {
                    List<Object> withMe = new ArrayList<>((List<?>) r.get("datalist"));
                    withMe.add(0, rankItem(me, ranked.indexOf(me) + 1, now)); // the energy screen shows row 0 as the user's own
                    r.put("datalist", withMe);
                }
                return r;
            }
            case "getMemberWellingDetail": {
                String type = q(q, "wellingType").isEmpty() ? "1" : q(q, "wellingType");
                List<Object> l = new ArrayList<>();
                for (int i = wellings.size() - 1; i >= 0; i--) {
                    Welling w = wellings.get(i);
                    if (w.member.equals(me.id) && w.type.equals(type))
                        l.add(m("welling_detail_id", w.id, "member_id", w.member, "welling_type", w.type, "welling_name", w.name, "src_id", w.src,
                                "welling_time", "" + w.time, "welling_time_date", date(w.time), "welling_time_time", time(w.time), "add_wellbing", num(w.add)));
                }
                return page(l, q, 10);
            }
            default:
                throw err("未知的接口：" + m);
        }
    }

    // ---- helpers: requests
    static Err err(String msg) { return new Err("1", msg); }

    static Map<String, String> form(String s) {
        Map<String, String> r = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return r;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            r.put(k, v.equals("null") ? "" : v);
        }
        return r;
    }

    /** The first non-empty value among the given spellings, or "". */
    static String q(Map<String, String> q, String... keys) {
        for (String k : keys) if (q.get(k) != null && !q.get(k).isEmpty()) return q.get(k);
        return "";
    }

    static String need(Map<String, String> q, String msg, String... keys) {
        String v = q(q, keys);
        if (v.isEmpty()) throw err(msg);
        return v;
    }

    static List<String> ids(String s) {
        List<String> r = new ArrayList<>();
        for (String id : s.split(",")) if (!id.trim().isEmpty()) r.add(id.trim());
        return r;
    }

    /** Paging as BaseListHandler reads it: data.datalist and data.page {tp, tr, cp}. */
    static Map<String, Object> page(List<?> all, Map<String, String> q, int defSize) {
        int size = q(q, "pageSize").isEmpty() ? defSize : Math.max(1, Integer.parseInt(q(q, "pageSize")));
        int no = q(q, "pageNo").isEmpty() ? 1 : Math.max(1, Integer.parseInt(q(q, "pageNo")));
        int from = (int) Math.min(all.size(), (long) (no - 1) * size), to = (int) Math.min(all.size(), (long) from + size);
        int tp = all.isEmpty() ? 1 : (all.size() - 1) / size + 1;
        return m("datalist", new ArrayList<>(all.subList(from, to)), "page", m("tp", "" + tp, "tr", "" + all.size(), "cp", "" + no));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static <T> List<T> reversed(java.util.Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private String id() { return "" + (++seq); }

    // ---- helpers: values
    static long stamp(String s) {
        if (s.matches("-?\\d+")) {
            long v = Long.parseLong(s);
            return Math.abs(v) > 99999999999L ? v / 1000 : v;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try {
                return new SimpleDateFormat(f).parse(s).getTime() / 1000;
            } catch (ParseException e) {
                // next format
            }
        return 0;
    }

    static String date(long sec) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000)); }

    static String time(long sec) { return new SimpleDateFormat("HH:mm").format(new Date(sec * 1000)); }

    static String num(double d) { return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    static String km(double metres) { return BigDecimal.valueOf(metres / 1000).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String abs(String host, String url) { return url.startsWith("/") ? host + url : url; }

    /** Stores a Base64 image and answers the URL it is served at; "" stays "", a URL stays as it is. */
    private String img(String b64, String host) {
        if (b64.isEmpty() || b64.startsWith("http")) return b64;
        byte[] b = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        String name = "img" + id() + (b.length > 1 && (b[0] & 0xff) == 0x89 ? ".png" : b.length > 1 && (b[0] & 0xff) == 0xff ? ".jpg" : ".gif");
        files.put(name, b);
        return host + "/files/" + name;
    }

    private List<String> imgs(String joined, String host) {
        List<String> r = new ArrayList<>();
        for (String s : joined.split(";")) if (!s.trim().isEmpty()) r.add(img(s.trim(), host));
        return r;
    }

    private List<Object> refList(String key, Predicate<Map<String, Object>> keep, String host) {
        List<Object> r = new ArrayList<>();
        for (JsonElement e : ref.getAsJsonArray(key)) {
            Map<String, Object> o = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> o.put(x.getKey(), abs(host, x.getValue().getAsString())));
            if (keep.test(o)) r.add(o);
        }
        return r;
    }

    // ---- users
    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private User checkRegistered(String email, String purpose) {
        User u = byEmail(email);
        if (purpose.equals("1") && u == null) throw err("该邮箱未注册");
        if (purpose.equals("0") && u != null) throw err("该邮箱已注册");
        return u;
    }

    // Anyone may create a club; activities are created in a club of one's own.
    private boolean ownsClub(User u) { return clubs.values().stream().anyMatch(c -> c.owner.equals(u.id)); }

    static String name(User u) { return u.nickname.isEmpty() ? u.email : u.nickname; }

    Map<String, Object> user(User u, String token) {
        String age = "";
        if (!u.birthday.isEmpty())
            age = "" + Period.between(Instant.ofEpochSecond(Long.parseLong(u.birthday)).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
        return m("userCookieId", token, "member_id", u.id, "email", u.email, "mobile", u.email, "nickname", u.nickname, "face", u.face, "sex", u.sex,
                "age", age, "birthday", u.birthday, "remark", u.remark, "height", u.height, "weight", u.weight, "area", u.area,
                "is_club_owner", "1", "is_running_owner", ownsClub(u) ? "1" : "0");
    }

    static Map<String, Object> memberItem(User u) {
        return m("member_id", u.id, "face", u.face, "nickname", u.nickname, "mobile", u.email, "email", u.email);
    }

    // ---- clubs
    private Club club(String id) {
        Club c = clubs.get(id);
        if (c == null) throw err("俱乐部不存在");
        return c;
    }

    private Club ownClub(Map<String, String> q, User me) {
        Club c = club(q(q, "clubId"));
        if (!c.owner.equals(me.id)) throw err("您不是该俱乐部的创建者");
        return c;
    }

    private void setClub(Club c, Map<String, String> q, String host) {
        String name = need(q, "请输入俱乐部名称", "clubName"), face = img(q(q, "faceFile"), host);
        c.name = name;
        if (c.face == null || !face.isEmpty()) c.face = face;
        c.addr = q(q, "clubAddr");
        c.content = q(q, "clubContent");
        c.password = q(q, "password");
    }

    private void joinClub(Club c, User u) {
        if (!c.members.contains(u.id)) c.members.add(u.id);
        c.read.put(u.id, (long) seq);
    }

    private Map<String, Object> clubItem(Club c, User me) {
        Long read = c.read.get(me.id);
        long all = acts.values().stream().filter(a -> a.club.equals(c.id)).count();
        long unread = read == null || !c.members.contains(me.id) ? 0
                : acts.values().stream().filter(a -> a.club.equals(c.id) && Long.parseLong(a.id) > read && !a.owner.equals(me.id)).count();
        return m("club_id", c.id, "club_name", c.name, "club_face", c.face, "club_content", c.content, "club_addr", c.addr, "club_owner", c.owner,
                "create_time", date(c.created), "memberCount", "" + c.members.size(), "activityCount", "" + all, "unread_activity_count", "" + unread);
    }

    // ---- activities
    private Act act(Map<String, String> q) {
        Act a = acts.get(q(q, "activityId"));
        if (a == null) throw err("活动不存在");
        return a;
    }

    private Act ownAct(Map<String, String> q, User me) {
        Act a = act(q);
        if (!a.owner.equals(me.id)) throw err("这不是您发布的活动");
        return a;
    }

    static long period(Act a) { return a.repeat == 1 ? a.week * 7L * 86400 : 0; }

    /** Start and end of the occurrence now current or next: a repeating activity moves on by its period, skipping cancelled ones. */
    static long[] occ(Act a, long now) {
        long p = period(a);
        if (p == 0) return new long[]{a.start, a.end};
        for (int k = 0; k < 10000; k++)
            if (a.end + k * p > now && !a.cancelled.contains(a.start + k * p)) return new long[]{a.start + k * p, a.end + k * p};
        return new long[]{a.start, a.end};
    }

    /** Start of the next occurrence not yet begun (0 for a one-off activity). */
    static long next(Act a, long now) {
        long p = period(a);
        for (int k = 0; p > 0 && k < 10000; k++)
            if (a.start + k * p > now && !a.cancelled.contains(a.start + k * p)) return a.start + k * p;
        return 0;
    }

    /** "0" not started, "1" under way, "2" ended. */
    static String status(Act a, long now) {
        long[] o = occ(a, now);
        return now < o[0] ? "0" : now < o[1] ? "1" : "2";
    }

    /** Open to sign-up: not ended, and under way only when step one's box allowed it. */
    static boolean open(Act a, String status) {
        return status.equals("0") || status.equals("1") && "1".equals(a.runSignup);
    }

    private Sign signOf(Act a, String member, long occ) {
        for (Sign s : signs) if (s.act.equals(a.id) && s.member.equals(member) && s.occ == occ) return s;
        return null;
    }

    private Map<String, Object> actItem(Act a, User me, long now) {
        long[] o = occ(a, now);
        String status = status(a, now);
        return m("activity_id", a.id, "activity_name", a.name, "activity_content", a.content, "activity_face", a.face, "activity_status", status,
                "activity_starttime", "" + o[0], "activity_starttime_date", date(o[0]), "activity_starttime_time", time(o[0]),
                "activity_endtime", "" + o[1], "activity_endtime_date", date(o[1]), "activity_endtime_time", time(o[1]),
                "activity_city", a.city, "activity_addr", a.addr, "activity_x", a.x, "activity_y", a.y,
                "activity_sign_count", a.signCount, "activity_well_count", a.signCount, "activity_exit_count", "", "limit_peolpe_count", a.limit,
                "is_runing_signup", a.runSignup, "can_join", a.members.contains(me.id) && !status.equals("2") ? "0" : open(a, status) ? "1" : "2",
                "member_in", a.members.contains(me.id) ? "1" : "0", "memberCount", "" + a.members.size(), "club_id", a.club,
                "club_name", clubs.get(a.club).name, "activity_owner", a.owner, "activity_author", name(users.get(a.owner)),
                "repeat", "" + a.repeat, "period_week", "" + a.week, "create_time", date(a.created) + " " + time(a.created),
                "photoList", a.photos.stream().map(p -> m("photo_src", p)).collect(Collectors.toList()));
    }

    // ---- sports circle
    private Article article(Map<String, String> q) {
        Article a = articles.get(q(q, "articleId"));
        if (a == null) throw err("内容不存在或已删除");
        return a;
    }

    private Article newArticle(User me, String content, String addr, long now) {
        Article a = new Article();
        a.id = id();
        a.member = me.id;
        a.content = content;
        a.addr = addr;
        a.time = now;
        articles.put(a.id, a);
        return a;
    }

    private Map<String, Object> articleItem(Article a, User me, String host) {
        Run r = a.run == null ? null : runs.get(a.run);
        return m("article_id", a.id, "article_title", a.title, "article_content", a.content, "article_addr", a.addr,
                "article_time_date", date(a.time), "article_time_time", time(a.time), "member_id", a.member, "member", memberItem(users.get(a.member)),
                "running", r == null ? null : m("running_id", r.id, "running_mileage", km(r.metres), "running_trace_src", a.runPic),
                "praised", a.praise.contains(me.id) ? "1" : "0", "pushPraiseCount", "" + a.praise.size(), "answerCount", "" + a.answers.size(),
                "answerList", a.answers.stream().map(this::answerItem).collect(Collectors.toList()), "picList", a.pics, "shareUrl", host + "/share/" + a.id);
    }

    private Map<String, Object> answerItem(Answer x) {
        User u = users.get(x.member), to = users.get(x.replyMember);
        return m("answer_id", x.id, "member_id", x.member, "member_name", name(u), "answer_face", u.face, "answer_content", x.content,
                "answer_time", "" + x.time, "answer_time_date", date(x.time), "answer_time_time", time(x.time), "answer_title", "",
                "answer_rootid", x.root, "reply_answer_id", x.replyId, "reply_member_id", x.replyMember, "reply_member_name", to == null ? "" : name(to));
    }

    // ---- running and energy
    private Map<String, Object> runItem(Run r) {
        return m("running_id", r.id, "running_mileage", km(r.metres), "date_str", date(r.start), "time_str", time(r.start));
    }

    private void welling(User u, String type, String name, double add, String src, long now) {
        Welling w = new Welling();
        w.id = id();
        w.member = u.id;
        w.type = type;
        w.name = name;
        w.add = add;
        w.src = src;
        w.time = now;
        wellings.add(w);
    }

    /** A member's energy of one type ("1" sign-in, "0" running), or of both with null. */
    private double total(User u, String type) {
        return wellings.stream().filter(w -> w.member.equals(u.id) && (type == null || w.type.equals(type))).mapToDouble(w -> w.add).sum();
    }

    private double dayRunning(User u, long now) {
        return wellings.stream().filter(w -> w.member.equals(u.id) && w.type.equals("0") && date(w.time).equals(date(now))).mapToDouble(w -> w.add).sum();
    }

    private List<User> ranked() {
        List<User> l = new ArrayList<>(users.values());
        l.sort(Comparator.comparingDouble((User u) -> -total(u, null)).thenComparing(u -> Integer.parseInt(u.id)));
        return l;
    }

    private Map<String, Object> rankItem(User u, int rank, long now) {
        double today = wellings.stream().filter(w -> w.member.equals(u.id) && date(w.time).equals(date(now))).mapToDouble(w -> w.add).sum();
        return m("welling_id", u.id, "member_id", u.id, "nickName", u.nickname, "face", u.face, "email", u.email,
                "welling_count", num(total(u, null)), "welling_change_count", num(today), "welling_sign_count", num(total(u, "1")),
                "welling_running_count", num(total(u, "0")), "member_ranking", "" + rank,
                "sign_times", "" + signs.stream().filter(s -> s.member.equals(u.id)).count());
    }
}

/*
 * Stand-in for the app's REST backend (MainService.API_HOST): accounts, sessions, verification codes, social
 * bindings, profile, payment PIN, follows, user search, wallet, feedback and app version.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Model.*;

import static backend.BackendServer.*;

final class Accounts {
    private final BackendServer s;

    Accounts(BackendServer s) {
        this.s = s;
        s.route("auth/mobile-code", this::mobileCode);
        s.route("auth/login", r -> {
            User u = byMobile(r.need("account"));
            check(u != null && u.password.equals(hash(r.need("password"))), 4001, "账号或密码错误");
            return session(u, r);
        });
        s.route("auth/logout", r -> {
            r.user();
            s.sessions.remove(r.token);
            return null;
        });
        s.route("auth/refresh", r -> {
            Session old = r.token == null ? null : s.sessions.remove(r.token);
            check(old != null && old.refreshExpires > System.currentTimeMillis(), 4010, "登录已过期，请重新登录");
            return session(s.users.get(old.uid), r);
        });
        s.route("auth/register", r -> {
            String mobile = r.need("mobile"), password = password(r, "password");
            check(byMobile(mobile) == null, 4090, "该手机号已注册");
            verify(mobile, 1, r.need("mobile_code"));
            return session(newUser(mobile, password, null, null, null), r);
        });
        s.route("auth/reset", r -> {
            String mobile = r.need("mobile"), password = password(r, "password");
            User u = found(byMobile(mobile), "该手机号对应的用户");
            verify(mobile, 2, r.need("mobile_code"));
            u.password = hash(password);
            return null;
        });
        s.route("social/login", r -> session(found(bySocial(r.i("type", 0), r.need("openid")), "绑定该第三方账号的用户"), r));
        s.route("social/binding", r -> {
            bind(r.user(), r.i("type", 0), r.need("openid"), r.s("nickname"), r.s("avatar"));
            return null;
        });
        s.route("social/bind", r -> {
            String mobile = r.need("mobile");
            verify(mobile, 4, r.need("mobile_code"));
            User u = byMobile(mobile);
            if (u == null) {
                u = newUser(mobile, password(r, "password"), r.s("nickname"), r.s("gender"), r.s("avatar"));
            } else {
                check(u.password.equals(hash(r.need("password"))), 4001, "密码错误");
            }
            bind(u, r.i("type", 0), r.need("openid"), r.s("nickname"), r.s("avatar"));
            return session(u, r);
        });
        s.route("social/remove", r -> {
            check(r.user().social.remove(r.i("type", 0)) != null, 4000, "未绑定该第三方账号");
            return null;
        });
        s.route("user/profile", r -> s.person(r.user(), r.me));
        s.route("user/im_account", r -> map("identifier", "u" + r.user().uid,
                "sdkappid", s.seed.get("im_sdkappid").getAsInt(), "usersig", s.hex(32)));
        s.route("user/service_account", r -> map("im_account", s.seed.get("service_account").getAsString()));
        s.route("user/update-profile", r -> {
            User u = r.user();
            Map<String, String> p = r.p;
            if (p.containsKey("nickname")) u.nickname = p.get("nickname");
            if (p.containsKey("gender")) u.gender = p.get("gender");
            if (p.containsKey("about")) u.about = p.get("about");
            if (p.containsKey("realname")) u.realname = p.get("realname");
            if (p.containsKey("birthday")) u.birthday = p.get("birthday");
            if (p.containsKey("class")) u.cls = p.get("class");
            if (p.containsKey("university")) {
                u.university = p.get("university");
                u.univId = r.i("univ_id") != null ? r.i("univ_id") : s.univId(u.university);
            }
            return null;
        });
        s.route("user/avatar", r -> {
            r.user().avatar = r.need("avatar");
            return null;
        });
        s.route("user/portrait", r -> s.person(s.userOf(r.i("to_uid", 0)), r.me));
        s.route("user/tran_pass", r -> {
            User u = r.user();
            check(r.need("mobile").equals(u.mobile), 4001, "手机号与当前账号不符");
            verify(u.mobile, 5, r.need("sms_captcha"));
            String pin = r.need("tranpass");
            check(pin.equals(r.s("tranpass_confirmation")), 4001, "两次输入的支付密码不一致");
            check(pin.matches("\\d{6}"), 4001, "支付密码须为6位数字");
            u.tranpass = md5(pin);
            return null;
        });
        s.route("user/verify_tranpass", r -> {
            checkPin(r.user(), md5(r.need("tranpass")));
            return null;
        });
        s.route("user/search", r -> page(users(r.s("keyword"), true), r, u -> s.person(u, r.me)));
        s.route("misc/search", r -> page(users(r.s("keyword"), false), r, u -> s.person(u, r.me)));
        s.route("follow/fans_rank", r -> {
            List<User> list = new ArrayList<>();
            for (User u : users(r.s("keyword"), false)) if (fans(u) >= r.i("count_fans_min", 0)) list.add(u);
            list.sort((a, b) -> fans(b) - fans(a));
            return page(list, r, u -> s.person(u, r.me));
        });
        s.route("follow/add", r -> {
            User u = r.user(), to = s.userOf(r.i("to_uid", 0));
            check(u != to, 4001, "不能关注自己");
            check(s.follows.add(u.uid + ">" + to.uid), 4090, "已经关注了该用户");
            return null;
        });
        s.route("follow/cancel", r -> {
            check(s.follows.remove(r.user().uid + ">" + r.i("to_uid", 0)), 4000, "没有关注该用户");
            return null;
        });
        // status 1: whom from_uid follows, 2: from_uid's fans, 3: mutual friends
        s.route("follow/fans_list", r -> {
            int of = r.i("from_uid") != null ? r.i("from_uid") : r.user().uid, status = r.i("status", 2);
            List<User> list = new ArrayList<>();
            for (User u : s.users.values()) {
                boolean follows = s.follows.contains(of + ">" + u.uid), fan = s.follows.contains(u.uid + ">" + of);
                if (status == 1 ? follows : status == 3 ? follows && fan : fan) list.add(u);
            }
            return page(list, r, u -> s.person(u, r.me));
        });

        s.route("credits/balance", r -> {
            User u = r.user();
            double done = 0;
            for (Bill b : s.bills) if (b.uid == u.uid && b.type == 13 && b.status == 1) done += b.num;
            return map("credits", money(u.credits), "can_withdraw_credits", money(u.credits), "withdraw_enabled", 1,
                    "withdraw_success", money(done));
        });
        s.route("credits/withdraw", r -> {
            User u = r.user();
            double amount = amount(r, "withdraw_amount");
            checkPin(u, r.need("tranpass").toLowerCase());
            check(amount <= money(u.credits), 4001, "可提现余额不足");
            u.credits = money(u.credits - amount);
            s.bill(u, 13, amount, "信用提现", "W" + s.next(), "").status = 0;
            return null;
        });
        // WeChat Pay is not reachable from here: the order is made and stays unpaid, no credits are added.
        s.route("credits/recharge", r -> {
            User u = r.user();
            double amount = amount(r, "amount");
            String prepay = "wx" + s.hex(14);
            s.bill(u, 1, amount, "充值（待支付）", prepay, "微信支付").status = 0;
            return map("partnerid", "0", "prepayid", prepay, "package", "Sign=WXPay", "noncestr", s.hex(16),
                    "timestamp", System.currentTimeMillis() / 1000, "sign", s.hex(16).toUpperCase());
        });
        s.route("credits/bill", r -> {
            int uid = r.user().uid, type = r.i("type", 0);
            List<Bill> list = new ArrayList<>();
            for (Bill b : s.bills) {
                boolean income = b.type >= 2 && b.type <= 7 || b.type == 14 || b.type == 16 || b.type == 17;
                if (b.uid == uid && (type == 0 || type == 1 && income || type == 2 && !income && b.type != 1
                        || type == 3 && b.type == 1 || type == 4 && b.type == 13)) list.add(b);
            }
            return page(newestFirst(list), r, this::billView);
        });
        s.route("credits/billinfo", r -> {
            int uid = r.user().uid;
            for (Bill b : s.bills) if (b.uid == uid && String.valueOf(b.id).equals(r.s("id"))) return billView(b);
            throw new Fail(4000, "账单不存在");
        });
        s.route("feedback", r -> {
            s.feedback.add(new String[]{r.me == null ? "" : "" + r.me.uid, r.need("content"), now()});
            return null;
        });
        s.route("appversion/info", r -> s.seed.get("version"));
    }

    private Object mobileCode(Req r) {
        String mobile = r.need("mobile");
        int type = r.i("verify_code_type", 0);
        User u = byMobile(mobile);
        check(type != 1 || u == null, 4090, "该手机号已注册");
        check(type != 2 && type != 5 || u != null, 4000, "该手机号未注册");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(mobile + "#" + type, new String[]{code, "" + (System.currentTimeMillis() + 600_000L)});
        s.lastCodes.put(mobile, code);
        System.out.println("[backend] verification code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    private void verify(String mobile, int type, String code) {
        String[] c = s.codes.get(mobile + "#" + type);
        check(c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis(), 4001, "验证码错误或已过期");
        s.codes.remove(mobile + "#" + type);
    }

    private void checkPin(User u, String md5) {
        check(u.tranpass != null, 4001, "请先设置支付密码");
        check(u.tranpass.equals(md5), 4001, "支付密码错误");
    }

    private static String password(Req r, String name) {
        String p = r.need(name);
        check(p.equals(r.s(name + "_confirmation")), 4001, "两次输入的密码不一致");
        return p;
    }

    private static double amount(Req r, String name) {
        try {
            double v = money(Double.parseDouble(r.need(name).replace("¥", "")));
            check(v > 0, 4001, "金额必须大于0");
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(4001, "金额格式不正确");
        }
    }

    private static String hash(String password) {
        return digest("SHA-256", password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Map<String, Object> session(User u, Req r) {
        Session x = new Session();
        x.uid = u.uid;
        x.expires = System.currentTimeMillis() + 30L * 86400_000L;
        x.refreshExpires = x.expires + 30L * 86400_000L;
        x.deviceType = r.i("device_type", 2);
        x.pushId = r.s("push_id");
        String token = s.hex(32);
        s.sessions.put(token, x);
        return map("id", "" + u.uid, "token", token, "expired_at", x.expires / 1000, "refresh_expired_at", x.refreshExpires / 1000);
    }

    private User newUser(String mobile, String password, String nickname, String gender, String avatar) {
        User u = new User();
        u.uid = s.next();
        u.mobile = mobile;
        u.password = hash(password);
        u.nickname = nickname != null ? nickname : mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        if (gender != null) u.gender = gender;
        if (avatar != null) u.avatar = avatar;
        s.users.put(u.uid, u);
        return u;
    }

    private void bind(User u, int type, String openid, String nickname, String avatar) {
        User other = bySocial(type, openid);
        check(other == null || other == u, 4090, "该第三方账号已绑定其他用户");
        u.social.put(type, new String[]{openid, nickname == null ? "" : nickname, avatar == null ? "" : avatar});
    }

    private User byMobile(String mobile) {
        for (User u : s.users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User bySocial(int type, String openid) {
        for (User u : s.users.values()) if (u.social.containsKey(type) && u.social.get(type)[0].equals(openid)) return u;
        return null;
    }

    private List<User> users(String keyword, boolean byMobile) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (has(u.nickname, keyword) || has(u.university, keyword) || has(u.cls, keyword) || byMobile && has(u.mobile, keyword)) list.add(u);
        }
        return list;
    }

    private int fans(User u) {
        return s.count(null, ">" + u.uid);
    }

    private Map<String, Object> billView(Bill b) {
        return map("id", b.id, "trade_no", b.tradeNo, "type", b.type, "num", b.num, "body", b.body, "status", b.status,
                "created_at", b.createdAt, "counter_party", b.counterParty);
    }
}

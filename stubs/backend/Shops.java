/*
 * Stand-in for the app's REST backend (MainService.API_HOST): shops (channels, shopkey) and their audit, publish
 * authorisations, the seeded lists (universities, categories, slides, commission), and the STS grants for the
 * OSS store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Model.*;

import static backend.BackendServer.*;

/**
 * Registers shop, publish-grant, seeded-list and storage-token routes on the shared backend, and
 * each handler reads the request and changes that backend's shop, auth and collection stores in
 * place. A shop's status moves from 1 or 3 to 4 on submit, from 4 to 5 on publish and from 5 back
 * to 4 on terminate. Status 6 is treated as gone. Grants tie an owner to another uid for one
 * course groupkey (area 1) or one shopkey (area 4), and target checks that the caller owns that
 * course or shop before any grant is listed or added.
 */
final class Shops {
    private static final String[] DIRS = {"misc", "avatar", "course/cover", "ware/cover", "ware/file", "note/cover",
            "note/file", "test/cover", "test/file", "other/cover", "other/file"};
    private final BackendServer s;

    Shops(BackendServer s) {
        this.s = s;
        s.route("usershop/create", r -> {
            check(s.shopOf(r.user().uid) == null, 4090, "你已经创建过频道");
            Shop sh = new Shop();
            sh.shopkey = "C" + s.hex(8);
            sh.uid = r.me.uid;
            sh.createdAt = now();
            sh.name = r.need("name");
            sh.intro = r.s("intro") != null ? r.s("intro") : "";
            sh.banner = r.s("banner_filename");
            s.shops.put(sh.shopkey, sh);
            return null;
        });
        s.route("usershop/update", r -> {
            Shop sh = mine(r);
            if (r.s("name") != null) sh.name = r.s("name");
            if (r.p.containsKey("intro")) sh.intro = r.p.get("intro");
            if (r.p.containsKey("banner_filename")) sh.banner = r.p.get("banner_filename");
            return null;
        });
        // No operator reviews shops here: a submitted shop passes at once (未发布, ready to publish).
        s.route("usershop/submit_audit", r -> {
            Shop sh = mine(r);
            check(sh.status == 1 || sh.status == 3, 4001, "频道当前不能提交审核");
            sh.status = 4;
            return null;
        });
        s.route("usershop/publish", r -> {
            Shop sh = mine(r);
            check(sh.status == 4, 4001, "频道尚未通过审核");
            sh.status = 5;
            return null;
        });
        s.route("usershop/terminate", r -> {
            Shop sh = mine(r);
            check(sh.status == 5, 4001, "频道未发布");
            sh.status = 4;
            return null;
        });
        s.route("shop/detail", r -> {
            Shop sh = found(s.shops.get(r.need("shopkey")), "频道");
            check(sh.status != 6, 4000, "频道不存在");
            sh.views++;
            return view(sh, r.me, null);
        });
        s.route("shop/list", r -> {
            List<Shop> list = new ArrayList<>();
            Integer univ = r.i("univ_id");
            String kw = r.s("keyword");
            for (Shop sh : s.shops.values()) {
                if (sh.status == 5 && (univ == null || univ.equals(s.users.get(sh.uid).univId)) && (has(sh.name, kw) || has(sh.intro, kw))) list.add(sh);
            }
            if (r.i("featured", 0) == 1) list.sort((a, b) -> popularity(b) - popularity(a));
            return page(order(list, new Integer[]{r.i("order_count_view"), r.i("order_count_collections"), r.i("order_count_shares")},
                    sh -> sh.views, sh -> sh.collections, sh -> sh.shares), r, sh -> view(sh, r.me, null));
        });
        s.route("user/public_shops", r -> {
            int uid = r.i("to_uid") != null ? r.i("to_uid") : r.user().uid;
            List<Shop> list = new ArrayList<>();
            for (Shop sh : s.shops.values()) if (sh.uid == uid && (sh.status == 5 || r.me != null && r.me.uid == uid && sh.status != 6)) list.add(sh);
            return page(list, r, sh -> view(sh, r.me, null));
        });
        s.route("collection/shoplist", r -> {
            List<Shop> list = new ArrayList<>();
            for (Collection c : newestFirst(new ArrayList<>(s.collections))) {
                if (c.uid == r.user().uid && c.type == 4 && s.shops.containsKey(c.target)) list.add(s.shops.get(c.target));
            }
            return page(list, r, sh -> view(sh, r.me, null));
        });

        s.route("publish_auth/add", r -> {
            int area = r.i("trade_area", 0), to = r.i("to_uid", 0);
            String key = target(r, area);
            s.userOf(to);
            check(to != r.me.uid, 4001, "不能授权给自己");
            check(s.authOf(to, area, key) == null, 4090, "该用户已获得授权");
            Auth a = new Auth();
            a.authId = s.next();
            a.owner = r.me.uid;
            a.uid = to;
            a.tradeArea = area;
            a.groupkey = area == 1 ? key : null;
            a.shopkey = area == 4 ? key : null;
            s.auths.add(a);
            return null;
        });
        s.route("publish_auth/cancel", r -> {
            check(s.auths.remove(auth(r, true)), 4000, "授权不存在");
            return null;
        });
        s.route("publish_auth/leave", r -> {
            check(s.auths.remove(auth(r, false)), 4000, "授权不存在");
            return null;
        });
        s.route("publish_auth/users", r -> {
            int area = r.i("trade_area", 0);
            String key = target(r, area);
            List<Auth> list = new ArrayList<>();
            for (Auth a : s.auths) if (a.tradeArea == area && key.equals(area == 1 ? a.groupkey : a.shopkey)) list.add(a);
            return page(list, r, a -> {
                Map<String, Object> v = s.person(s.users.get(a.uid), r.me);
                v.put("auth_id", a.authId);
                return v;
            });
        });
        s.route("publish_auth/shops", r -> {
            User u = r.user();
            List<Object[]> list = new ArrayList<>();
            String media = r.s("pre_mediakey"), course = r.s("pre_groupkey");
            for (Shop sh : s.shops.values()) {
                Auth a = s.authOf(u.uid, 4, sh.shopkey);
                boolean own = sh.uid == u.uid && (sh.status == 5 && r.i("has_self_create", 0) == 1
                        || sh.status != 6 && r.i("has_self_auditing", 0) == 1);
                if ((own || a != null && sh.status == 5) && !Market.published(s, media, 4, sh.shopkey)
                        && !(course != null && s.courses.containsKey(course) && s.courses.get(course).shops.contains(sh.shopkey))) {
                    list.add(new Object[]{sh, a});
                }
            }
            return page(list, r, o -> view((Shop) o[0], r.me, (Auth) o[1]));
        });

        s.route("university/list", r -> page(universities(r.s("keyword")), r, e -> e));
        s.route("university/goods_stat", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : universities(r.s("keyword"))) {
                int[] n = new int[5];
                for (Goods g : s.goods.values()) {
                    if (g.status == 5 && g.clsValue >= 1 && g.clsValue <= 4 && e.get("univ_id").getAsInt() == valueOf(s.users.get(g.uid).univId)) n[g.clsValue]++;
                }
                JsonObject x = e.deepCopy();
                JsonObject stat = new JsonObject();
                stat.addProperty("a", n[1]);
                stat.addProperty("b", n[2]);
                stat.addProperty("c", n[3]);
                stat.addProperty("d", n[4]);
                x.add("goods", stat);
                list.add(x);
            }
            if (r.i("hot", 0) == 1) list.sort((a, b) -> total(b) - total(a));
            return page(list, r, e -> e);
        });
        s.route("category/list", r -> page(list(s.seed.getAsJsonArray("categories")), r, e -> e));
        s.route("slide/list", r -> {
            int category = r.i("category", 1);
            for (JsonElement e : s.seed.getAsJsonArray("slides")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("category").getAsInt() == category) {
                    List<JsonObject> items = list(o.getAsJsonArray("item"));
                    return map("category", category, "enabled", o.get("enabled").getAsInt(),
                            "item", items.subList(0, Math.min(items.size(), r.i("page_size", 100))));
                }
            }
            return map("category", category, "enabled", 0, "item", new ArrayList<>());
        });
        s.route("banner/list", r -> page(list(s.seed.getAsJsonArray("slides")), r, e -> e));
        s.route("activity/list", r -> map());
        s.route("config/plat_percentage", r -> map("percentage", s.seed.get("plat_percentage").getAsDouble()));
        s.route("sts/token", r -> {
            int action = r.i("action_type", 0);
            check(action >= 0 && action < DIRS.length, 4001, "action_type 不正确");
            return s.stsToken(DIRS[action] + "/" + r.user().uid + "/");
        });
        s.route("sts/download_token", r -> s.stsToken(""));
    }

    private Shop mine(Req r) {
        return found(s.shopOf(r.user().uid), "你的频道");
    }

    /** The course (trade_area 1) or shop (4) the caller owns and grants rights on. */
    private String target(Req r, int area) {
        User u = r.user();
        if (area == 1) {
            Course c = found(s.courses.get(r.need("groupkey")), "课程");
            check(c.uid == u.uid, 4030, "只有课程创建者可以授权");
            return c.groupkey;
        }
        check(area == 4, 4001, "授权位置不正确");
        Shop sh = found(s.shops.get(r.need("shopkey")), "频道");
        check(sh.uid == u.uid, 4030, "只有频道主可以授权");
        return sh.shopkey;
    }

    private Auth auth(Req r, boolean asOwner) {
        int uid = r.user().uid, id = r.i("auth_id", 0);
        for (Auth a : s.auths) if (a.authId == id && (asOwner ? a.owner : a.uid) == uid) return a;
        throw new Fail(4000, "授权不存在");
    }

    private List<JsonObject> universities(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : list(s.seed.getAsJsonArray("universities"))) if (has(e.get("univ_name").getAsString(), keyword)) list.add(e);
        return list;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    private static int valueOf(Integer i) {
        return i == null ? 0 : i;
    }

    private static int total(JsonObject u) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("goods").entrySet()) n += e.getValue().getAsInt();
        return n;
    }

    static int popularity(Shop sh) {
        return sh.views + 5 * sh.collections + 3 * sh.shares;
    }

    Map<String, Object> view(Shop sh, User viewer, Auth auth) {
        return map("shopkey", sh.shopkey, "name", sh.name, "intro", sh.intro, "banner_filename", sh.banner, "uid", sh.uid,
                "user", s.person(s.users.get(sh.uid), viewer), "status", sh.status, "created_at", sh.createdAt,
                "count_views", sh.views, "count_collections", sh.collections, "count_shares", sh.shares,
                "collection_id", s.collectionId(viewer, 4, sh.shopkey), "auth_id", auth == null ? null : auth.authId);
    }
}

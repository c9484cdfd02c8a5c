/*
 * Stand-in for the app's REST backend (MainService.API_HOST): the media library (mediakey), publishing media as
 * goods (goodskey) into a course, the market or a shop, course wares and notes, buying with the balance, orders,
 * audits, comments, ratings, shares and collections.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Model.*;

import static backend.BackendServer.*;

final class Market {
    private final BackendServer s;

    Market(BackendServer s) {
        this.s = s;
        // the library
        s.route("hash/media", r -> {
            for (Media m : s.medias.values()) if (!m.deleted && m.hash != null && m.hash.equals(r.need("mediahash"))) return media(m, null, r.me);
            for (JsonElement e : s.seed.getAsJsonArray("platform_files")) if (e.getAsJsonObject().get("mediahash").getAsString().equals(r.need("mediahash"))) return e;
            throw new Fail(4000, "资源不存在");
        });
        s.route("media/create", r -> media(create(r), null, r.me));
        s.route("media/update", r -> {
            ownMedia(r).title = r.need("media_title");
            return null;
        });
        s.route("media/delete", r -> {
            ownMedia(r).deleted = true;
            return null;
        });
        s.route("media/detail", r -> {
            Media m = media(r);
            return media(m, goodsOf(m, r.s("groupkey") == null ? 0 : 1, r.s("groupkey")), r.me);
        });
        s.route("media/view", r -> {
            Goods g = goodsOf(media(r), 0, null);
            if (g != null) g.views++;
            return null;
        });
        s.route("media/list", r -> {
            List<Object[]> list = new ArrayList<>();
            if (r.s("locate") == null) { // the caller's library (pre_groupkey / pre_chid / pre_shopkey name a target; media/publish refuses doubles)
                for (Media m : newestFirst(new ArrayList<>(s.medias.values()))) {
                    if (m.uid == r.user().uid && !m.deleted) list.add(new Object[]{m, goodsOf(m, 0, null)});
                }
            } else {
                int locate = r.i("locate", 2), cls = r.i("cls_value", 0);
                List<Goods> gs = new ArrayList<>();
                for (Goods g : s.goods.values()) {
                    if (g.status == 5 && g.tradeArea == locate && (locate != 1 || g.groupkey.equals(r.s("groupkey")))
                            && (cls == 0 || g.clsValue == cls)) gs.add(g);
                }
                if (r.i("featured", 0) == 1) gs.sort((a, b) -> popularity(b) - popularity(a));
                order(gs, new Integer[]{r.i("order_count_pay"), r.i("order_avg_rating"), r.i("order_price")}, g -> g.pays, Market::avg, g -> g.price);
                for (Goods g : gs) list.add(new Object[]{s.medias.get(g.mediakey), g});
            }
            return page(list, r, o -> media((Media) o[0], (Goods) o[1], r.me));
        });
        s.route("channelmedia/search", r -> {
            List<Goods> gs = new ArrayList<>();
            for (Goods g : s.goods.values()) if (g.status == 5 && g.tradeArea == 2 && has(g.title, r.s("keyword"))) gs.add(g);
            return page(gs, r, g -> media(s.medias.get(g.mediakey), g, r.me));
        });
        s.route("usermedia/created", r -> {
            List<Media> list = new ArrayList<>();
            for (Media m : s.medias.values()) if (m.uid == r.user().uid && !m.deleted) list.add(m);
            return page(newestFirst(list), r, m -> media(m, goodsOf(m, 0, null), r.me));
        });
        s.route("usermedia/purchased", r -> page(bought(r, 0), r, g -> media(s.medias.get(g.mediakey), g, r.me)));
        s.route("user/medias", r -> {
            boolean notes = r.i("classification", 0) == 1;
            List<Goods> gs = new ArrayList<>();
            for (Goods g : s.goods.values()) if (g.uid == r.user().uid && g.status == 5 && (g.clsValue == 1) == notes) gs.add(g);
            return page(newestFirst(gs), r, g -> media(s.medias.get(g.mediakey), g, r.me));
        });
        s.route("publish_auth/check_channel", r -> map("valid", published(s, r.need("pre_mediakey"), 2, null) ? 0 : 1));

        // publishing
        s.route("media/publish", r -> {
            Media m = ownMedia(r);
            int area = r.i("trade_area", 2);
            String key = area == 1 ? r.need("groupkey") : area == 4 ? r.need("shopkey") : null;
            publish(r, m, area, key);
            return null;
        });
        s.route("media/upload", r -> {
            Media m = create(r);
            int area = r.i("locate", 2);
            publish(r, m, area, area == 1 ? r.need("groupkey") : null);
            return null;
        });
        s.route("courseware/upload", r -> upload(r, 2));
        s.route("coursenote/upload", r -> upload(r, 1));
        s.route("course/courseware", r -> inCourse(r, 2));
        s.route("course/notes", r -> inCourse(r, 1));
        s.route("coursemedia/detail", r -> {
            Media m = media(r);
            return media(m, goodsOf(m, r.s("groupkey") == null ? 0 : 1, r.s("groupkey")), r.me);
        });
        s.route("coursemedia/update", r -> {
            Media m = ownMedia(r);
            if (r.p.containsKey("media_title")) m.title = r.p.get("media_title");
            if (r.p.containsKey("media_description")) m.content = r.p.get("media_description");
            if (r.p.containsKey("thumbnail_filename")) m.thumbnail = r.p.get("thumbnail_filename");
            for (Goods g : s.goods.values()) {
                if (g.mediakey.equals(m.mediakey) && g.tradeArea == 1 && g.status != 6) {
                    g.title = m.title;
                    g.details = m.content;
                    g.basePrice = r.i("price", g.basePrice);
                    price(g);
                }
            }
            return null;
        });
        s.route("coursemedia/remove", r -> {
            Course c = found(s.courses.get(r.need("groupkey")), "课程");
            Goods g = found(goodsOf(media(r), 1, c.groupkey), "课程下的该资料");
            check(c.uid == r.user().uid || g.uid == r.me.uid, 4030, "只有课程创建者可以移除");
            g.status = 6;
            return null;
        });

        // goods
        s.route("goods/list", r -> {
            List<Goods> gs = new ArrayList<>();
            int area = r.i("trade_area", 0), cls = r.i("cls_value", 0), status = r.i("status", 5);
            Integer univ = r.i("univ_id"), toUid = r.i("to_uid");
            String kw = r.s("keyword"), gk = r.s("groupkey"), sk = r.s("shopkey");
            for (Goods g : s.goods.values()) {
                if (g.status == status && (area == 0 || g.tradeArea == area) && (gk == null || gk.equals(g.groupkey))
                        && (sk == null || sk.equals(g.shopkey)) && (cls == 0 || g.clsValue == cls)
                        && (has(g.title, kw) || has(g.details, kw)) && (toUid == null || g.uid == toUid)
                        && (univ == null || univ.equals(s.users.get(g.uid).univId))
                        && !(r.i("audit_record_show", 0) == 2 && r.me != null && g.auditHidden.contains(r.me.uid))
                        && (r.i("only_published_host", 0) != 1 || g.tradeArea == 2 || g.uid == host(g))) gs.add(g);
            }
            newestFirst(gs);
            if (r.i("featured", 0) == 1) gs.sort((a, b) -> popularity(b) - popularity(a));
            order(gs, new Integer[]{r.i("order_count_pays"), r.i("order_avg_rating"), r.i("order_price")}, g -> g.pays, Market::avg, g -> g.price);
            return page(gs, r, g -> goods(g, r.me));
        });
        s.route("goods/detail", r -> {
            Goods g = goods(r);
            g.views++;
            return goods(g, r.me);
        });
        s.route("goods/update", r -> {
            Goods g = ownGoods(r);
            Map<String, String> p = r.p;
            if (p.containsKey("title")) g.title = p.get("title");
            if (p.containsKey("details")) g.details = p.get("details");
            if (p.containsKey("cover_filename")) g.cover = p.get("cover_filename");
            if (p.containsKey("start_time")) g.startTime = p.get("start_time");
            if (p.containsKey("end_time")) g.endTime = p.get("end_time");
            g.basePrice = r.i("price", g.basePrice);
            g.categoryId = r.i("category_id", g.categoryId);
            g.clsValue = r.i("cls_value", g.clsValue);
            g.updatedAt = now();
            price(g);
            return null;
        });
        s.route("goods/pay", this::pay);
        s.route("goods/getpushurl", r -> {
            Goods g = ownGoods(r);
            check(s.medias.get(g.mediakey).mediatype == 8, 4001, "该商品不是直播");
            Map<String, Object> v = goods(g, r.me);
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) v.get("media");
            m.put("source_filename", s.seed.get("live_push_url").getAsString() + g.goodskey);
            return v;
        });
        s.route("usergoods/created", r -> {
            List<Goods> gs = new ArrayList<>();
            int area = r.i("trade_area", 0), hide = r.i("audit_record_show", 0);
            Integer status = r.i("status");
            String gk = r.s("groupkey"), sk = r.s("shopkey");
            for (Goods g : s.goods.values()) {
                if (g.uid == r.user().uid && g.status != 6 && (area == 0 || g.tradeArea == area) && (status == null || g.status == status)
                        && (gk == null || gk.equals(g.groupkey)) && (sk == null || sk.equals(g.shopkey))
                        && !(hide == 1 && g.auditHidden.contains(r.me.uid))) gs.add(g);
            }
            return page(newestFirst(gs), r, g -> goods(g, r.me));
        });
        s.route("usergoods/purchased", r -> page(bought(r, r.i("trade_area", 0)), r, g -> goods(g, r.me)));
        s.route("usergoods/delete", r -> {
            ownGoods(r).status = 6;
            return null;
        });
        s.route("usergoods/delete_audit_record", r -> {
            Goods g = goods(r);
            check(g.uid == r.user().uid || host(g) == r.me.uid, 4030, "无权操作");
            g.auditHidden.add(r.me.uid);
            return null;
        });
        s.route("usergoods/delete_order", r -> {
            for (Order o : s.orders) {
                if (o.uid == r.user().uid && o.tradeNo.equals(r.need("trade_no"))) {
                    o.hidden = true;
                    return null;
                }
            }
            throw new Fail(4000, "订单不存在");
        });
        s.route("usergoods/down_shelf", r -> {
            Goods g = goods(r);
            check(g.uid == r.user().uid || host(g) == r.me.uid, 4030, "无权下架该商品");
            check(g.status == 5, 4001, "商品未上架");
            g.status = 4;
            return null;
        });
        s.route("usergoods/host_audit", r -> {
            Goods g = goods(r);
            int status = r.i("status", 0);
            check(host(g) == r.user().uid, 4030, "只有频道主可以审核");
            check(g.status == 1, 4001, "该商品不在待审核状态");
            check(status == 5 || status == 2, 4001, "审核结果不正确");
            g.status = status;
            return null;
        });

        // comments, ratings, shares, collections
        s.route("goods/comment", r -> comment(r, goods(r), r.i("pid", 0)));
        s.route("coursemedia/comment", r -> comment(r, goodsByMediakey(r), 0));
        s.route("goods/comments", r -> {
            Goods g = goods(r);
            int pid = r.i("pid", 0);
            Map<String, Object> page = page(thread(g, pid), r, c -> comment(c, r.me, pid == 0));
            if (pid != 0) {
                Comment target = null;
                for (Comment c : s.comments) if (c.gcid == pid) target = c;
                page.put("target_cmt", target == null ? null : comment(target, r.me, false));
            }
            return page;
        });
        s.route("coursemedia/comments", r -> page(thread(goodsByMediakey(r), 0), r, c -> comment(c, r.me, true)));
        s.route("goodscomment/delete", r -> {
            Comment c = null;
            for (Comment x : s.comments) if (x.gcid == r.i("gcid", 0)) c = x;
            found(c, "评论");
            Goods g = s.goods.get(c.goodskey);
            check(c.uid == r.user().uid || g.uid == r.me.uid, 4030, "只能删除自己的评论");
            int before = s.comments.size();
            final int gcid = c.gcid;
            s.comments.removeIf(x -> x.gcid == gcid || x.pid == gcid);
            g.comments -= before - s.comments.size();
            return null;
        });
        s.route("rating/submit", r -> {
            Goods g = found(s.goods.get(r.need("target")), "商品");
            int score = r.i("score", -1);
            check(g.uid == r.user().uid || orderOf(r.me, g) != null, 4030, "购买后才能评分");
            check(score >= 0 && score <= 10, 4001, "评分应在0到10之间");
            g.ratings.put(r.me.uid, score);
            return null;
        });
        s.route("share/record", r -> {
            String target = r.need("target");
            int type = r.i("type", 0);
            if (type == 1) found(s.goods.get(target), "商品").shares++;
            else if (type == 2) found(s.courses.get(target), "课程").shares++;
            else if (type == 4) found(s.shops.get(target), "频道").shares++;
            else throw new Fail(4001, "分享类型不正确");
            return null;
        });
        s.route("collection/add", r -> {
            String target = r.need("target");
            int type = r.i("type", 0);
            check(s.collection(r.user(), type, target) == null, 4090, "已经收藏过了");
            if (type == 1) found(s.goods.get(target), "商品").collections++;
            else if (type == 2) found(s.courses.get(target), "课程").collections++;
            else if (type == 4) found(s.shops.get(target), "频道").collections++;
            else throw new Fail(4001, "收藏类型不正确");
            Collection c = new Collection();
            c.id = s.next();
            c.uid = r.me.uid;
            c.type = type;
            c.target = target;
            s.collections.add(c);
            return map("collection_id", c.id);
        });
        s.route("collection/cancel", r -> {
            for (Collection c : s.collections) {
                if (c.id == r.i("collection_id", 0) && c.uid == r.user().uid) {
                    s.collections.remove(c);
                    if (c.type == 1 && s.goods.containsKey(c.target)) s.goods.get(c.target).collections--;
                    if (c.type == 2 && s.courses.containsKey(c.target)) s.courses.get(c.target).collections--;
                    if (c.type == 4 && s.shops.containsKey(c.target)) s.shops.get(c.target).collections--;
                    return null;
                }
            }
            throw new Fail(4000, "收藏不存在");
        });
        s.route("collection/goodslist", r -> page(collected(r), r, g -> goods(g, r.me)));
        s.route("collection/medialist", r -> page(collected(r), r, g -> media(s.medias.get(g.mediakey), g, r.me)));
    }

    // ---- media ----

    private Media create(Req r) {
        Media m = new Media();
        m.mid = s.next();
        m.mediakey = "M" + s.hex(8);
        m.uid = r.user().uid;
        m.title = r.s("media_title") != null ? r.s("media_title") : "";
        m.content = r.s("media_description") != null ? r.s("media_description") : "";
        m.mediatype = r.i("mediatype", 3);
        m.source = r.need("source_filename");
        int dot = m.source.lastIndexOf('.');
        m.extension = r.s("file_extension") != null ? r.s("file_extension") : dot < 0 ? "" : m.source.substring(dot + 1);
        m.thumbnail = r.s("thumbnail_filename");
        m.hash = r.s("mediahash");
        m.clsValue = r.i("cls_value", 0);
        m.categoryId = r.i("category_id", 0);
        m.createdAt = now();
        try {
            JsonElement e = r.s("properties") == null ? null : new JsonParser().parse(r.s("properties"));
            m.properties = e != null && e.isJsonObject() ? e : null;
        } catch (RuntimeException e) {
            m.properties = null;
        }
        s.medias.put(m.mediakey, m);
        return m;
    }

    private Media media(Req r) {
        Media m = found(s.medias.get(r.need("mediakey")), "资料");
        check(!m.deleted, 4000, "资料不存在");
        return m;
    }

    private Media ownMedia(Req r) {
        Media m = media(r);
        check(m.uid == r.user().uid, 4030, "只能操作自己的资料");
        return m;
    }

    private Object upload(Req r, int cls) {
        Course c = found(s.courses.get(r.need("groupkey")), "课程");
        check(s.mayPublish(r.user(), 1, c.groupkey), 4030, "没有该课程的发布权限");
        Media m = create(r);
        m.clsValue = cls;
        publish(r, m, 1, c.groupkey);
        return null;
    }

    private Object inCourse(Req r, int cls) {
        List<Goods> gs = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (g.tradeArea == 1 && g.groupkey.equals(r.need("groupkey")) && g.clsValue == cls && g.status == 5) gs.add(g);
        }
        return page(gs, r, g -> media(s.medias.get(g.mediakey), g, r.me));
    }

    /** The newest goods made from a media (at an area and key when area != 0). */
    private Goods goodsOf(Media m, int area, String key) {
        Goods found = null;
        for (Goods g : s.goods.values()) {
            if (g.mediakey.equals(m.mediakey) && g.status != 6 && (area == 0 || g.tradeArea == area && key.equals(area == 1 ? g.groupkey : g.shopkey))) found = g;
        }
        return found;
    }

    /** Whether the media already has live goods at a place (area 2 = the market, key ignored). */
    static boolean published(BackendServer s, String mediakey, int area, String key) {
        if (mediakey == null) return false;
        for (Goods g : s.goods.values()) {
            if (g.mediakey.equals(mediakey) && g.tradeArea == area && g.status != 6 && g.status != 2
                    && (area == 2 || key.equals(area == 1 ? g.groupkey : g.shopkey))) return true;
        }
        return false;
    }

    Map<String, Object> media(Media m, Goods g, User viewer) {
        User owner = s.users.get(m.uid);
        Map<String, Object> v = map("mediakey", m.mediakey, "mid", m.mid, "title", m.title, "content", m.content,
                "mediatype", m.mediatype, "source_filename", m.source, "file_extension", m.extension,
                "thumbnail_filename", m.thumbnail, "cover_filename", m.cover, "file_source", m.properties, "mediahash", m.hash,
                "cls_value", m.clsValue, "category_id", m.categoryId, "uid", m.uid, "avatar_filename", owner.avatar,
                "user", map("avatar_filename", owner.avatar, "nickname", owner.nickname), "created_at", m.createdAt);
        if (g != null) {
            Course c = g.groupkey == null ? null : s.courses.get(g.groupkey);
            v.putAll(map("title", g.title, "content", g.details, "cover_filename", g.cover, "cls_value", g.clsValue,
                    "category_id", g.categoryId, "goodskey", g.goodskey, "locate", g.tradeArea, "groupkey", g.groupkey,
                    "group_title", c == null ? null : c.title, "course_title", c == null ? null : c.title, "price", g.price,
                    "base_price", "" + g.basePrice, "is_buy", isBuy(viewer, g), "collection_id", s.collectionId(viewer, 1, g.goodskey),
                    "count_comments", g.comments, "count_pays", g.pays, "count_views", g.views, "created_at", g.createdAt));
        }
        return v;
    }

    // ---- goods ----

    private void publish(Req r, Media m, int area, String key) {
        User u = r.user();
        check(area == 1 || area == 2 || area == 4, 4001, "发布位置不正确");
        check(s.mayPublish(u, area, key), 4030, "没有该位置的发布权限");
        check(!published(s, m.mediakey, area, key), 4090, "该资料已发布到这里");
        Goods g = new Goods();
        g.goodsId = s.next();
        g.goodskey = "S" + s.hex(8);
        g.uid = u.uid;
        g.mediakey = m.mediakey;
        g.tradeArea = area;
        g.chid = 1;
        g.groupkey = area == 1 ? key : null;
        g.shopkey = area == 4 ? key : null;
        g.status = area == 4 && s.shops.get(key).uid != u.uid ? 1 : 5;
        g.title = r.s("title") != null ? r.s("title") : m.title;
        g.details = r.s("details") != null ? r.s("details") : m.content;
        g.cover = r.s("cover_filename") != null ? r.s("cover_filename") : m.thumbnail;
        g.basePrice = Math.max(0, r.i("price", 0));
        g.categoryId = r.i("category_id", m.categoryId);
        g.clsValue = r.i("cls_value", m.clsValue);
        g.startTime = r.s("start_time");
        g.endTime = r.s("end_time");
        g.createdAt = g.updatedAt = now();
        m.clsValue = g.clsValue;
        price(g);
        s.goods.put(g.goodskey, g);
    }

    /** price = base price plus the platform's and, in a course, the course's commission (both in %). */
    private void price(Goods g) {
        Course c = g.tradeArea == 1 ? s.courses.get(g.groupkey) : null;
        g.price = money(g.basePrice * (1 + (s.seed.get("plat_percentage").getAsDouble() + (c == null ? 0 : c.percentage)) / 100));
    }

    private Object pay(Req r) {
        Goods g = goods(r);
        User u = r.user(), seller = s.users.get(g.uid);
        check(g.status == 5, 4001, "商品未上架");
        check(g.uid != u.uid, 4001, "不能购买自己发布的商品");
        check(orderOf(u, g) == null, 4090, "已经购买过该商品");
        check(money(u.credits) >= g.price, 4001, "余额不足，请先充值");
        Order o = new Order();
        o.tradeNo = "T" + System.currentTimeMillis() + s.next();
        o.uid = u.uid;
        o.goodskey = g.goodskey;
        o.price = g.price;
        o.createdAt = now();
        s.orders.add(o);
        int cls = g.clsValue;
        u.credits = money(u.credits - g.price);
        s.bill(u, cls == 2 ? 8 : cls == 1 ? 9 : 15, g.price, "购买 " + g.title, o.tradeNo, seller.nickname);
        seller.credits = money(seller.credits + g.basePrice);
        s.bill(seller, cls == 2 ? 2 : cls == 1 ? 3 : 17, g.basePrice, "出售 " + g.title, o.tradeNo, u.nickname);
        Course c = g.tradeArea == 1 ? s.courses.get(g.groupkey) : null;
        if (c != null && c.percentage > 0) {
            User owner = s.users.get(c.uid);
            double part = money(g.basePrice * c.percentage / 100.0);
            owner.credits = money(owner.credits + part);
            s.bill(owner, cls == 2 ? 5 : cls == 1 ? 6 : 16, part, "课程提成 " + g.title, o.tradeNo, u.nickname);
        }
        g.pays++;
        return null;
    }

    private Goods goods(Req r) {
        Goods g = found(s.goods.get(r.need("goodskey")), "商品");
        check(g.status != 6, 4000, "商品不存在");
        return g;
    }

    private Goods ownGoods(Req r) {
        Goods g = goods(r);
        check(g.uid == r.user().uid, 4030, "只能操作自己发布的商品");
        return g;
    }

    private Goods goodsByMediakey(Req r) {
        String key = r.need("mediakey");
        Goods g = s.goods.get(key);
        if (g == null && s.medias.containsKey(key)) g = goodsOf(s.medias.get(key), 0, null);
        return found(g, "商品");
    }

    /** The owner of the course or shop that goods were published into (0 for the market). */
    private int host(Goods g) {
        if (g.tradeArea == 1 && s.courses.containsKey(g.groupkey)) return s.courses.get(g.groupkey).uid;
        if (g.tradeArea == 4 && s.shops.containsKey(g.shopkey)) return s.shops.get(g.shopkey).uid;
        return 0;
    }

    private Order orderOf(User u, Goods g) {
        if (u == null) return null;
        for (Order o : s.orders) if (o.uid == u.uid && o.goodskey.equals(g.goodskey)) return o;
        return null;
    }

    private int isBuy(User viewer, Goods g) {
        return viewer != null && (viewer.uid == g.uid || orderOf(viewer, g) != null) ? 1 : -1;
    }

    private List<Goods> bought(Req r, int area) {
        List<Goods> gs = new ArrayList<>();
        for (Order o : newestFirst(new ArrayList<>(s.orders))) {
            Goods g = s.goods.get(o.goodskey);
            if (o.uid == r.user().uid && !o.hidden && (area == 0 || g.tradeArea == area)) gs.add(g);
        }
        return gs;
    }

    private List<Goods> collected(Req r) {
        List<Goods> gs = new ArrayList<>();
        for (Collection c : newestFirst(new ArrayList<>(s.collections))) {
            if (c.uid == r.user().uid && c.type == 1 && s.goods.containsKey(c.target) && s.goods.get(c.target).status != 6) gs.add(s.goods.get(c.target));
        }
        return gs;
    }

    static double avg(Goods g) {
        double sum = 0;
        for (int v : g.ratings.values()) sum += v;
        return g.ratings.isEmpty() ? 0 : sum / g.ratings.size();
    }

    static int popularity(Goods g) {
        return g.views + 5 * g.collections + 3 * g.shares + 10 * g.pays;
    }

    Map<String, Object> goods(Goods g, User viewer) {
        Media m = s.medias.get(g.mediakey);
        Course c = g.tradeArea == 1 ? s.courses.get(g.groupkey) : null;
        Shop sh = g.tradeArea == 4 ? s.shops.get(g.shopkey) : null;
        Order o = orderOf(viewer, g);
        int sum = 0;
        for (int v : g.ratings.values()) sum += v;
        return map("goods_id", g.goodsId, "goodskey", g.goodskey, "uid", g.uid, "trade_area", g.tradeArea, "mid", m.mid,
                "pos_id", 0, "status", g.status, "title", g.title, "cover_filename", g.cover, "price", g.price,
                "cls_value", g.clsValue, "category_id", g.categoryId, "category_name", s.categoryName(g.categoryId),
                "count_views", g.views, "count_shares", g.shares, "count_collections", g.collections, "count_pays", g.pays,
                "count_comments", g.comments, "sum_rating", sum, "avg_rating", money(avg(g)), "count_rating", g.ratings.size(),
                "created_at", g.createdAt, "updated_at", g.updatedAt, "details", g.details, "base_price", "" + g.basePrice,
                "is_buy", isBuy(viewer, g), "collection_id", s.collectionId(viewer, 1, g.goodskey), "chid", g.chid,
                "is_rating", viewer != null && g.ratings.containsKey(viewer.uid) ? 1 : 0, "trade_no", o == null ? null : o.tradeNo,
                "groupkey", g.groupkey, "shopkey", g.shopkey,
                "host_name", c != null ? c.title : sh != null ? sh.name : "发现", "start_time", g.startTime, "end_time", g.endTime,
                "AI_rating", 0, "teacher_rating", 0, "media", media(m, null, viewer),
                "channel", map("chid", g.chid, "is_published", g.status == 5 ? 1 : 0), "user", s.person(s.users.get(g.uid), viewer));
    }

    // ---- comments ----

    private Object comment(Req r, Goods g, int pid) {
        User u = r.user();
        Comment c = new Comment();
        c.gcid = s.next();
        c.uid = u.uid;
        c.goodskey = g.goodskey;
        c.pid = pid;
        c.text = r.need("content");
        c.createdAt = now();
        if (pid == 0) {
            for (Comment x : s.comments) if (x.goodskey.equals(g.goodskey) && x.pid == 0) c.floor = Math.max(c.floor, x.floor);
            c.floor++;
        } else {
            boolean parent = false;
            for (Comment x : s.comments) parent |= x.gcid == pid && x.goodskey.equals(g.goodskey);
            check(parent, 4000, "回复的评论不存在");
        }
        s.comments.add(c);
        g.comments++;
        return null;
    }

    private List<Comment> thread(Goods g, int pid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments) if (c.goodskey.equals(g.goodskey) && c.pid == pid) list.add(c);
        return pid == 0 ? newestFirst(list) : list;
    }

    private Map<String, Object> comment(Comment c, User viewer, boolean withReplies) {
        User u = s.users.get(c.uid);
        Map<String, Object> v = map("gcid", c.gcid, "uid", c.uid, "pid", c.pid, "text", c.text, "created_at", c.createdAt,
                "floor", c.floor, "user", s.person(u, viewer));
        if (withReplies) {
            List<Comment> replies = thread(s.goods.get(c.goodskey), c.gcid);
            List<Object> first = new ArrayList<>();
            for (Comment x : replies.subList(0, Math.min(2, replies.size()))) first.add(comment(x, viewer, false));
            v.put("child", map("list", first, "pagination", map("total", replies.size(), "page", 1, "page_size", 2,
                    "last_page", replies.size() <= 2)));
        }
        return v;
    }
}

/*
 * Stand-in for the app's REST backend (MainService.API_HOST): courses (groupkey), their members, settings,
 * mounting on shops, and the course lists of the home screen, users, shops and collections.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Req;
import backend.Model.*;

import static backend.BackendServer.*;

final class Courses {
    private final BackendServer s;

    Courses(BackendServer s) {
        this.s = s;
        s.route("course/create", r -> {
            Course c = new Course();
            c.groupkey = "G" + s.hex(8);
            c.uid = r.user().uid;
            c.createdAt = now();
            edit(c, r);
            check(c.title != null && !c.title.trim().isEmpty(), 4001, "请填写课程名称");
            c.members.put(c.uid, 3);
            s.courses.put(c.groupkey, c);
            return view(c, r.me);
        });
        s.route("course/update", r -> {
            edit(own(r), r);
            return null;
        });
        s.route("course/republish", r -> {
            Course c = own(r);
            check(c.status == 5, 4001, "课程未终止");
            c.status = 3;
            return null;
        });
        s.route("course/terminate", r -> {
            Course c = own(r);
            check(c.status == 3, 4001, "课程当前不能终止");
            c.status = 5;
            return null;
        });
        s.route("course/notice", r -> {
            Course c = own(r);
            c.notice = r.p.containsKey("content") ? r.p.get("content") : "";
            return null;
        });
        s.route("course/settings", r -> {
            Course c = own(r);
            c.memberStatus = r.i("notify_member", c.memberStatus);
            c.joinSwitch = r.i("join_swtich", c.joinSwitch);
            c.hidden = r.i("hidden", c.hidden);
            int pct = r.i("percentage", c.percentage);
            check(pct >= 0 && pct <= 100, 4001, "提成比例应在0到100之间");
            c.percentage = pct;
            return null;
        });
        s.route("course/distach", r -> {
            Course c = course(r);
            int me = r.user().uid, uid = r.i("memuid", 0);
            check(c.uid == me || uid == me, 4030, "只有课程创建者可以移除成员");
            check(uid != c.uid, 4001, "创建者不能退出课程");
            check(c.members.remove(uid) != null, 4000, "该用户不是课程成员");
            return null;
        });
        s.route("course/detail", r -> {
            Course c = course(r);
            c.views++;
            return view(c, r.me);
        });
        s.route("course/view", r -> {
            course(r).views++;
            return null;
        });
        s.route("course/unConfirmedMembers", r -> members(own(r), 0, r));
        s.route("course/members", r -> members(course(r), 3, r));
        s.route("coursemember/confirm", r -> decide(r, 3));
        s.route("coursemember/reject", r -> decide(r, 1));
        // member_status 1 (加入需审核) makes a request pending; otherwise the caller joins at once.
        s.route("coursemember/join", r -> {
            Course c = course(r);
            User u = r.user();
            Integer state = c.members.get(u.uid);
            check(c.status == 3, 4001, "课程当前不能加入");
            check(state == null || state == 1, 4090, state != null && state == 0 ? "已提交申请，请等待审核" : "已经是课程成员");
            c.members.put(u.uid, c.memberStatus == 1 ? 0 : 3);
            return null;
        });
        s.route("course/mount", r -> {
            Course c = own(r);
            Shop sh = found(s.shops.get(r.need("shopkey")), "频道");
            check(sh.uid == r.me.uid || sh.status == 5 && s.authOf(r.me.uid, 4, sh.shopkey) != null, 4030, "没有该频道的发布权限");
            check(c.shops.add(sh.shopkey), 4090, "课程已挂载到该频道");
            c.hidden = 0; // a course on a channel is public (the app tells the user so before mounting a hidden one)
            return null;
        });
        s.route("usershop/umount", r -> {
            Course c = course(r);
            Shop sh = s.shopOf(r.user().uid);
            check(sh != null && c.shops.remove(sh.shopkey), 4000, "课程未挂载到你的频道");
            return null;
        });

        s.route("course/list", r -> {
            List<Course> list = new ArrayList<>();
            Integer cat = r.i("category_id"), univ = r.i("univ_id");
            String kw = r.s("keyword");
            for (Course c : visible()) {
                if ((cat == null || c.categoryId == cat) && (univ == null || univ.equals(c.univId))
                        && (has(c.title, kw) || has(c.description, kw) || has(c.tagTitle, kw))) list.add(c);
            }
            if (r.i("featured", 0) == 1) list.sort((a, b) -> popularity(b) - popularity(a));
            return page(order(list, new Integer[]{r.i("order_count_view"), r.i("order_count_collections"), r.i("order_count_shares")},
                    c -> c.views, c -> c.collections, c -> c.shares), r, c -> view(c, r.me));
        });
        s.route("course/search", r -> {
            List<Course> list = new ArrayList<>();
            for (Course c : visible()) if (has(c.title, r.s("title"))) list.add(c);
            return page(list, r, c -> view(c, r.me));
        });
        s.route("home/hot", r -> {
            List<Course> list = visible();
            list.sort((a, b) -> b.views - a.views);
            return page(list, r, c -> view(c, r.me));
        });
        s.route("home/lastest", r -> page(newestFirst(visible()), r, c -> view(c, r.me)));
        s.route("home/recommend", r -> {
            List<Course> list = visible();
            list.sort((a, b) -> popularity(b) - popularity(a));
            return page(list, r, c -> view(c, r.me));
        });
        s.route("home/category", r -> {
            List<Course> list = new ArrayList<>();
            for (Course c : visible()) if (c.categoryId == r.i("category_id", 0)) list.add(c);
            return page(list, r, c -> view(c, r.me));
        });
        s.route("user/courses", r -> {
            List<Course> list = new ArrayList<>();
            for (Course c : s.courses.values()) {
                Integer state = c.members.get(r.user().uid);
                if (state != null && state == 3 && c.status != 4) list.add(c);
            }
            return page(newestFirst(list), r, c -> view(c, r.me));
        });
        s.route("user/created_courses", r -> {
            List<Course> list = new ArrayList<>();
            Integer status = r.i("status");
            for (Course c : s.courses.values()) {
                if (c.uid == r.user().uid && c.status != 4 && (status == null || c.status == status)) list.add(c);
            }
            return page(newestFirst(list), r, c -> view(c, r.me));
        });
        s.route("user/public_courses", r -> {
            int uid = r.i("to_uid") != null ? r.i("to_uid") : r.user().uid;
            List<Course> list = new ArrayList<>();
            for (Course c : visible()) if (c.uid == uid) list.add(c);
            return page(list, r, c -> view(c, r.me));
        });
        s.route("shop/courses", r -> {
            String shopkey = r.need("shopkey");
            List<Course> list = new ArrayList<>();
            for (Course c : visible()) if (c.shops.contains(shopkey)) list.add(c);
            return page(list, r, c -> view(c, r.me));
        });
        s.route("publish_auth/courses", r -> {
            User u = r.user();
            List<Course> list = new ArrayList<>();
            for (Course c : s.courses.values()) {
                boolean own = c.uid == u.uid && r.i("has_self_create", 1) == 1;
                if (c.status == 3 && (own || s.authOf(u.uid, 1, c.groupkey) != null)
                        && !Market.published(s, r.s("pre_mediakey"), 1, c.groupkey)) list.add(c);
            }
            return page(list, r, c -> view(c, r.me));
        });
        s.route("collection/courselist", r -> {
            List<Course> list = new ArrayList<>();
            for (Collection x : newestFirst(new ArrayList<>(s.collections))) {
                if (x.uid == r.user().uid && x.type == 2 && s.courses.containsKey(x.target)) list.add(s.courses.get(x.target));
            }
            return page(list, r, c -> view(c, r.me));
        });
    }

    private void edit(Course c, Req r) {
        Map<String, String> p = r.p;
        if (p.containsKey("title")) c.title = p.get("title");
        if (p.containsKey("description")) c.description = p.get("description");
        if (p.containsKey("syllabus")) c.syllabus = p.get("syllabus");
        c.categoryId = r.i("category_id", c.categoryId);
        if (p.containsKey("cover_filename")) c.cover = p.get("cover_filename");
        if (p.containsKey("tag_title")) c.tagTitle = p.get("tag_title");
        if (p.containsKey("start_at")) c.startAt = p.get("start_at");
        if (p.containsKey("end_at")) c.endAt = p.get("end_at");
        if (p.containsKey("teacher_name")) c.teacherName = p.get("teacher_name");
        if (p.containsKey("university")) {
            c.university = p.get("university");
            c.univId = s.univId(c.university);
        }
    }

    private Course course(Req r) {
        Course c = found(s.courses.get(r.need("groupkey")), "课程");
        check(c.status != 4, 4000, "课程不存在");
        return c;
    }

    private Course own(Req r) {
        Course c = course(r);
        check(c.uid == r.user().uid, 4030, "只有课程创建者可以操作");
        return c;
    }

    private Object decide(Req r, int state) {
        Course c = own(r);
        int uid = r.i("uid", 0);
        Integer now = c.members.get(uid);
        check(now != null && now == 0, 4000, "没有该用户的入课申请");
        c.members.put(uid, state);
        return null;
    }

    private Map<String, Object> members(Course c, int state, Req r) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : c.members.entrySet()) if (e.getValue() == state) list.add(s.users.get(e.getKey()));
        return page(list, r, u -> s.person(u, r.me));
    }

    private List<Course> visible() {
        List<Course> list = new ArrayList<>();
        for (Course c : s.courses.values()) if (c.status == 3 && c.hidden == 0) list.add(c);
        return list;
    }

    /** "featured" has no operator here: featured lists put the most viewed, collected and shared first. */
    static int popularity(Course c) {
        return c.views + 5 * c.collections + 3 * c.shares;
    }

    Map<String, Object> view(Course c, User viewer) {
        Integer state = viewer == null ? null : c.members.get(viewer.uid);
        int members = 0;
        for (int v : c.members.values()) if (v == 3) members++;
        return map("groupkey", c.groupkey, "title", c.title, "description", c.description, "syllabus", c.syllabus,
                "category_id", c.categoryId, "category_name", s.categoryName(c.categoryId), "cover_filename", c.cover,
                "tag_title", c.tagTitle, "start_at", c.startAt, "end_at", c.endAt, "university", c.university,
                "univ_id", c.univId, "teacher_name", c.teacherName, "uid", c.uid, "creater", s.person(s.users.get(c.uid), viewer),
                "status", c.status, "is_member", state == null ? -1 : state, "can_publish_goods", s.mayPublish(viewer, 1, c.groupkey) ? 1 : 0,
                "hidden", c.hidden, "join_swtich", c.joinSwitch, "member_status", c.memberStatus, "percentage", c.percentage,
                "notice", c.notice, "collection_id", s.collectionId(viewer, 2, c.groupkey), "count_views", c.views,
                "count_collections", c.collections, "count_shares", c.shares, "count_members", members, "created_at", c.createdAt);
    }
}

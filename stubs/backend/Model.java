/*
 * Stand-in for the app's REST backend (MainService.API_HOST): the records that BackendServer keeps in memory.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plain mutable records that the in-memory backend keeps, one nested class per kind of stored
 * entity, linked to each other by uid ints and string keys, with a few fields given starting
 * values such as status 3, join switch 1, status 1 and empty text.
 */
final class Model {
    private Model() {
    }

    static final class User {
        int uid;
        String mobile, password, nickname, avatar = "", gender = "", about = "", realname = "", birthday = "", cls = "", university = "";
        Integer univId;
        String tranpass; // md5 of the payment PIN, null = not set
        double credits;
        final Map<Integer, String[]> social = new HashMap<>(); // type -> {openid, nickname, avatar}
    }

    static final class Session {
        int uid;
        long expires, refreshExpires;
        int deviceType;
        String pushId;
    }

    static final class Course {
        String groupkey, title, description, syllabus, cover, tagTitle, startAt, endAt, university, teacherName, notice = "", createdAt;
        int uid, categoryId, status = 3, hidden, joinSwitch = 1, memberStatus = -1, percentage, views, collections, shares, featured;
        Integer univId;
        final Map<Integer, Integer> members = new LinkedHashMap<>(); // uid -> CourseMemberType (0 pending, 1 rejected, 3 member)
        final Set<String> shops = new LinkedHashSet<>();
    }

    static final class Media {
        int mid, uid, mediatype, clsValue, categoryId;
        String mediakey, title, content = "", source, extension, thumbnail, cover, hash, createdAt;
        JsonElement properties;
        boolean deleted;
    }

    static final class Goods {
        int goodsId, uid, tradeArea, chid, status, clsValue, categoryId, basePrice, views, shares, collections, pays, comments, featured;
        String goodskey, mediakey, groupkey, shopkey, title, details, cover, startTime, endTime, createdAt, updatedAt;
        double price;
        final Map<Integer, Integer> ratings = new LinkedHashMap<>(); // uid -> score 0..10
        final Set<Integer> auditHidden = new LinkedHashSet<>();     // uids that deleted the audit record
    }

    static final class Order {
        String tradeNo, goodskey, createdAt;
        int uid;
        double price;
        boolean hidden;
    }

    static final class Bill {
        int id, uid, type, status = 1;
        String tradeNo, body, createdAt, counterParty;
        double num;
    }

    static final class Comment {
        int gcid, uid, pid, floor;
        String goodskey, text, createdAt;
    }

    static final class Collection {
        int id, uid, type;
        String target;
    }

    static final class Shop {
        String shopkey, name, intro, banner, createdAt;
        int uid, status = 1, views, collections, shares, featured;
    }

    static final class Auth {
        int authId, owner, uid, tradeArea;
        String groupkey, shopkey;
    }

    static final class Cred {
        String id, secret, token;
        long expires;
    }
}

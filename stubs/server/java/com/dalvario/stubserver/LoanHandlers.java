// Stand-in for the app's server: the worker loan's /dgd/ requests, its quick pay page and the bank's withholding pages.
package com.dalvario.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The worker loan's requests (paths /dgd/..., form posts from the loan's presenters). The loan
 * belongs to the signed-in user (uid 0 when nobody is signed in, so the screens can be started on
 * their own). Products, coupons, switches, questions and messages come from seed.json's "loan"
 * section; the SMS codes the stand-in "sends" are kept in "sms".
 *
 * An order ("dgd_orders") goes through the stages the app shows: pid 1 (application: 102 phone
 * info, 159 SMS check) → pid 2 (review: 120 bind bank card, 122 face recognition, 108 documents
 * being reviewed, 109 review that can be urged, 126 phone check, 131 loan granted) → pid 3, status
 * 3 (awaiting repayment) → status 5 (repaid; no order in progress). The stand-in reviews: each time
 * the app asks for the current order (/dgd/order/current) a reviewed order moves one step, 108 →
 * 109 → 126 → 131 → awaiting repayment. Renewing keeps the order awaiting repayment with orderType
 * "1" and the due date moved on. A quick payment ("dgd_pays") stays unpaid, and the order unsettled,
 * unless a test called StubServer.letPaymentsSucceed; /dgd/pay/result answers from it.
 */
public class LoanHandlers {

    /** Review steps the stand-in moves through, one per /dgd/order/current. */
    static final int[] REVIEW = {108, 109, 126, 131};
    private static final Random RANDOM = new Random();

    public static void register(final StubServer s) {
        s.on("/dgd/home/info", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject seed = seed(s);
                JSONObject info = new JSONObject();
                info.put("userInfoDone", infoDone(user(s, r)) ? 1 : 0);
                info.put("contactsDesc", seed.optString("contactsDesc"));
                info.put("shopComment", "");
                info.put("tickets", seed.optJSONArray("tickets"));
                info.put("switches", seed.optJSONArray("switches"));
                return info;
            }
        });
        s.on("/dgd/loan/products", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seed(s).optJSONArray("products");
            }
        });
        s.on("/dgd/user/info", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = user(s, r);
                return u == null ? new JSONObject() : u;
            }
        });
        s.on("/dgd/user/save", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = user(s, r);
                if (u == null) {
                    u = s.add("dgd_users", new JSONObject().put("uid", r.uid()));
                }
                for (String k : new String[] {"realName", "idCard", "contacts1Name", "contacts1Num",
                        "companyName", "companyAddress"}) {
                    u.put(k, r.json.optString(k));
                }
                if (!infoDone(u)) {
                    return StubServer.reply(1, "请把信息填写完整", null);
                }
                return u;
            }
        });
        s.on("/dgd/order/apply", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = user(s, r);
                if (!infoDone(u)) {
                    return StubServer.reply(10, "请先填写个人信息", null);
                }
                if (current(s, r) != null) {
                    return StubServer.reply(1, "您已有一笔借款在进行中", null);
                }
                JSONObject p = null;
                JSONArray products = seed(s).optJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    if (products.getJSONObject(i).optInt("id") == r.json.optInt("productId")) {
                        p = products.getJSONObject(i);
                    }
                }
                if (p == null) {
                    return StubServer.reply(1, "请选择借款金额和天数", null);
                }
                boolean first = orders(s, r).isEmpty();
                JSONObject o = new JSONObject().put("id", s.nextId("dgd_orders")).put("uid", r.uid())
                        .put("orderNum", "DGD" + System.currentTimeMillis()).put("pid", 1).put("status", 102)
                        .put("name", u.optString("realName")).put("idCard", u.optString("idCard"))
                        .put("company", u.optString("companyName"))
                        .put("principal", Integer.parseInt(p.optString("principal"))).put("loanDays", p.optInt("loanDays"))
                        .put("interest", p.optDouble("interest")).put("mangeFee", p.optDouble("mangeFee"))
                        .put("vettingFee", p.optDouble("vettingFee")).put("isFristLoanOrder", first ? 1 : 2)
                        .put("createTime", now()).put("paymentInfo", new JSONObject());
                return s.add("dgd_orders", o);
            }
        });
        s.on("/dgd/order/current", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = current(s, r);
                if (o == null) {
                    return StubServer.reply(4, "暂无借款", null);
                }
                review(o);
                return o;
            }
        });
        s.on("/dgd/order/get", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                return o == null ? StubServer.reply(1, "订单不存在", null) : o;
            }
        });
        s.on("/dgd/order/list", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> mine = orders(s, r);
                int size = r.json.optInt("size", 10);
                int from = (r.json.optInt("page", 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = mine.size() - 1 - from; i >= 0 && page.length() < size; i--) {
                    page.put(mine.get(i));
                }
                return page;
            }
        });
        s.on("/dgd/user/phone", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || o.optInt("pid") != 1) {
                    return StubServer.reply(1, "订单状态异常", null);
                }
                JSONObject reset = s.find("dgd_passwords", "mobile", r.json.optString("mobile"));
                if (r.json.optString("servicePassword").length() < 6
                        || reset != null && !reset.optString("password").equals(r.json.optString("servicePassword"))) {
                    return StubServer.reply(1, "服务密码不正确", null);
                }
                o.put("mobile", r.json.optString("mobile")).put("status", 159);
                sendSms(s, o.optString("mobile"));
                return o;
            }
        });
        s.on("/dgd/user/phoneCode", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                sendSms(s, o.optString("mobile"));
                return null;
            }
        });
        s.on("/dgd/user/phoneVerify", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || o.optInt("pid") != 1) {
                    return StubServer.reply(1, "订单状态异常", null);
                }
                if (!codeOk(s, o.optString("mobile"), r.json.optString("code"))) {
                    return StubServer.reply(1, "验证码不正确", null);
                }
                return o.put("pid", 2).put("status", 120);
            }
        });
        s.on("/dgd/bank/bind", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || o.optInt("pid") != 2) {
                    return StubServer.reply(1, "订单状态异常", null);
                }
                if (!luhn(r.json.optString("cardNo"))) {
                    return StubServer.reply(1, "银行卡号不正确", null);
                }
                o.put("bankCard", r.json.optString("cardNo")).put("bankName", r.json.optString("bankName"));
                return o.put("status", 122);
            }
        });
        s.on("/dgd/bank/card", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || !o.has("bankCard")) {
                    return StubServer.reply(1, "请先绑定银行卡", null);
                }
                String no = o.optString("bankCard");
                return new JSONObject().put("id", o.optInt("id")).put("mobile", o.optString("mobile"))
                        .put("bankName", o.optString("bankName"))
                        .put("cardNo", "**** **** **** " + no.substring(no.length() - 4));
            }
        });
        s.on("/dgd/face/info", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = current(s, r);
                JSONObject face = o == null ? null : o.optJSONObject("face");
                return new JSONObject().put("idCard", face == null ? "" : face.optString("idCard"))
                        .put("face", face == null ? "" : face.optString("face"));
            }
        });
        s.on("/dgd/face/submit", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || o.optInt("pid") != 2) {
                    return StubServer.reply(1, "订单状态异常", null);
                }
                JSONObject face = new JSONObject(r.json.optString("faceInfo", "{}"));
                if (face.optJSONObject("liveInformation") == null
                        || face.optJSONObject("liveInformation").optString("image_best").length() == 0) {
                    return StubServer.reply(1, "人脸识别未通过", null);
                }
                o.put("face", new JSONObject().put("uuid", face.optString("uuid")));
                return o.put("status", 108);
            }
        });
        s.on("/dgd/upload", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.FilePart f = r.files.get("file");
                if (f == null) {
                    return StubServer.reply(1, "没有文件", null);
                }
                String key = "dgd_" + s.nextId("dgd_files") + ".jpg";
                s.putFile(key, f.bytes);
                return new JSONObject().put("key", key);
            }
        });
        s.on("/dgd/order/workProof", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                return o.put("employeeCardImage", r.json.optString("key")).put("status", 108);
            }
        });
        s.on("/dgd/order/selfPhoto", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                byte[] photo = java.util.Base64.getMimeDecoder().decode(r.json.optString("photo"));
                if (photo.length == 0) {
                    return StubServer.reply(1, "请先拍照", null);
                }
                String url = s.putFile("dgd_selfie_" + o.optInt("id") + ".jpg", photo);
                o.put("handheldIdImage", "dgd_selfie_" + o.optInt("id") + ".jpg").put("handheldIdImageFull", url);
                return o.put("status", 108);
            }
        });
        s.on("/dgd/order/part", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                JSONObject reply = new JSONObject().put("order", o);
                int st = o.optInt("status");
                if (st == 109 || st == 126) {
                    reply.put("part", new JSONObject().put("is_urge", o.optBoolean("urged") ? 1 : 0)
                            .put("lableInfo", seed(s).optJSONObject("urgeLabels")));
                }
                return reply;
            }
        });
        s.on("/dgd/order/urge", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                o.put("urged", true);
                return s.add("dgd_urges", new JSONObject().put("id", s.nextId("dgd_urges"))
                        .put("loanOrderId", o.optInt("id")).put("type", r.json.optInt("type"))
                        .put("part", r.json.optInt("part")).put("labelIds", r.json.optString("labelIds"))
                        .put("isUrge", 1).put("status", 0).put("createTime", now()));
            }
        });
        s.on("/dgd/pay/sendCode", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                sendSms(s, o.optString("mobile"));
                return null;
            }
        });
        s.on("/dgd/pay/quick", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                if (o == null || o.optInt("pid") != 3 || (o.optInt("status") != 3 && o.optInt("status") != 4)) {
                    return StubServer.reply(1, "订单状态异常", null);
                }
                if (!codeOk(s, o.optString("mobile"), r.json.optString("code"))) {
                    return StubServer.reply(1, "验证码不正确", null);
                }
                JSONObject pay = s.add("dgd_pays", new JSONObject().put("id", s.nextId("dgd_pays"))
                        .put("orderId", o.optInt("id")).put("type", r.json.optInt("type"))
                        .put("paid", s.paymentsSucceed()).put("createTime", now()));
                if (pay.getBoolean("paid")) {
                    settle(o, r.json.optInt("type"), r.json.optInt("days"));
                }
                return new JSONObject().put("url", "/web/payment/quickpay.php?id=" + pay.getInt("id"));
            }
        });
        // the quick pay page: goes on to the payResult address when paid, else to one with the reason (desc)
        s.on("/web/payment/quickpay.php", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject pay = s.find("dgd_pays", "id", r.json.optInt("id"));
                if (pay == null) {
                    return StubServer.reply(1, "支付请求不存在", null);
                }
                String back = "http://" + s.host() + "/web/payment/quickpay.php?id=" + pay.getInt("id");
                return new JSONObject().put("url", pay.getBoolean("paid") ? back + "&payResult=02000002"
                        : back + "&payResult=02000003&desc=" + java.net.URLEncoder.encode("支付未成功", "UTF-8"));
            }
        });
        s.on("/dgd/pay/result", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // 1 when the order's last payment the stand-in took is paid, else 3 (not paid)
                JSONObject last = null;
                for (JSONObject p : s.list("dgd_pays")) {
                    if (p.optInt("orderId") == r.json.optInt("orderId")) {
                        last = p;
                    }
                }
                return new JSONObject().put("result", last != null && last.getBoolean("paid") ? 1 : 3);
            }
        });
        s.on("/dgd/message/unread", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return new JSONObject().put("count", seed(s).optJSONArray("messages").length());
            }
        });
        s.on("/dgd/message/list", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray all = seed(s).optJSONArray("messages");
                int size = r.json.optInt("size", 10);
                int from = (r.json.optInt("page", 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < all.length() && page.length() < size; i++) {
                    page.put(all.get(i));
                }
                return new JSONObject().put("total", all.length()).put("results", page);
            }
        });
        s.on("/dgd/question/list", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seed(s).optJSONArray("questions");
            }
        });
        s.on("/dgd/user/passwordCode", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                sendSms(s, r.json.optString("mobile"));
                return null;
            }
        });
        s.on("/dgd/user/password", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (r.json.optString("mobile").length() == 0) {
                    return StubServer.reply(1, "手机号不能为空", null);
                }
                if (!codeOk(s, r.json.optString("mobile"), r.json.optString("code"))) {
                    return StubServer.reply(1, "验证码不正确", null);
                }
                if (r.json.optString("password").length() < 6) {
                    return StubServer.reply(1, "服务密码至少6位", null);
                }
                JSONObject reset = s.find("dgd_passwords", "mobile", r.json.optString("mobile"));
                if (reset == null) {
                    reset = s.add("dgd_passwords", new JSONObject().put("mobile", r.json.optString("mobile")));
                }
                return reset.put("password", r.json.optString("password"));
            }
        });
        registerWithhold(s);
    }

    /**
     * The withholding card ("dgd_withhold_cards"): banks and provinces from the seed (an app that
     * sent the time of its last fetch gets an empty list and keeps its cache); the card is checked
     * (number, the bank's prefix: 341 when they don't match, the SMS code) and stored unbound with
     * the address of the bank's binding page; a visit to that page binds it only after a test called
     * StubServer.letPaymentsSucceed and goes on to the payResult address (with the reason, desc, when
     * not bound), and the circle's bindResult tells whether the user's last card is
     * bound. The withholding pay page takes the repayment (or a renewal, type 1) from a bound card,
     * likewise only after that call (else it answers failed); payResult tells its result.
     */
    static void registerWithhold(final StubServer s) {
        s.on("/dgd/withhold/banks", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return r.json.optLong("postTime") > 0 ? new JSONArray() : seed(s).optJSONArray("withholdBanks");
            }
        });
        s.on("/dgd/withhold/provinces", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return r.json.optLong("postTime") > 0 ? new JSONArray() : seed(s).optJSONArray("withholdProvinces");
            }
        });
        s.on("/dgd/withhold/sendCode", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.Reply refused = checkCard(s, r);
                if (refused != null) {
                    return refused;
                }
                sendSms(s, r.json.optString("mobile"));
                return null;
            }
        });
        s.on("/dgd/withhold/bind", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.Reply refused = checkCard(s, r);
                if (refused != null) {
                    return refused;
                }
                if (!codeOk(s, r.json.optString("mobile"), r.json.optString("code"))) {
                    return StubServer.reply(1, "验证码不正确", null);
                }
                int id = s.nextId("dgd_withhold_cards");
                s.add("dgd_withhold_cards", new JSONObject().put("id", id).put("uid", r.uid())
                        .put("orderId", r.json.optInt("orderId")).put("bankCode", r.json.optString("bankCode"))
                        .put("bankName", bank(s, r.json.optString("bankCode")).optString("bank_name"))
                        .put("cardNo", r.json.optString("cardNo")).put("mobile", r.json.optString("mobile"))
                        .put("provinceCode", r.json.optString("provinceCode"))
                        .put("cityCode", r.json.optString("cityCode")).put("bound", false).put("createTime", now()));
                return new JSONObject().put("url", "/dgd/withhold/page?id=" + id);
            }
        });
        s.on("/dgd/withhold/page", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject card = s.find("dgd_withhold_cards", "id", r.json.optInt("id"));
                if (card == null) {
                    return StubServer.reply(1, "绑卡请求不存在", null);
                }
                card.put("bound", s.paymentsSucceed());
                String back = "http://" + s.host() + "/dgd/withhold/page?id=" + card.getInt("id");
                return new JSONObject().put("url", card.getBoolean("bound") ? back + "&payResult=02000002"
                        : back + "&payResult=02000003&desc=" + java.net.URLEncoder.encode("银行卡未绑定成功", "UTF-8"));
            }
        });
        s.on("/index.php@/index.php?m=Dgq&c=Api&a=bindResult", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject card = withholdCard(s, r.uid());
                if (card == null || !card.optBoolean("bound")) {
                    return StubServer.reply(1, "银行卡尚未绑定成功", null);
                }
                return card;
            }
        });
        s.on("/dgd/withhold/pay", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject o = order(s, r);
                JSONObject card = withholdCard(s, r.uid());
                JSONObject pay = new JSONObject().put("orderId", r.json.optInt("orderId")).put("createTime", now());
                if (o == null || o.optInt("pid") != 3 || (o.optInt("status") != 3 && o.optInt("status") != 4)) {
                    pay.put("resultCode", "02000003").put("desc", "订单状态异常");
                } else if (card == null || !card.optBoolean("bound")) {
                    pay.put("resultCode", "02000003").put("desc", "请先绑定代扣银行卡");
                } else if (!s.paymentsSucceed()) {
                    pay.put("resultCode", "02000003").put("desc", "扣款未成功");
                } else {
                    settle(o, r.json.optInt("type"), 7);
                    pay.put("resultCode", "02000002").put("cardNo", card.optString("cardNo"));
                }
                return s.add("dgd_withhold_pays", pay);
            }
        });
        s.on("/dgd/withhold/payResult", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject last = null;
                for (JSONObject p : s.list("dgd_withhold_pays")) {
                    if (p.optInt("orderId") == r.json.optInt("orderId")) {
                        last = p;
                    }
                }
                return last != null ? last : new JSONObject().put("resultCode", "02000001");
            }
        });
    }

    /** A refusal of the card in the request, or null when it can be bound. */
    static StubServer.Reply checkCard(StubServer s, StubServer.Request r) {
        String cardNo = r.json.optString("cardNo");
        JSONObject bank = bank(s, r.json.optString("bankCode"));
        if (bank == null) {
            return StubServer.reply(1, "请选择开户行", null);
        }
        if (r.json.optString("cityCode").length() == 0) {
            return StubServer.reply(1, "请选择开户省市", null);
        }
        if (!luhn(cardNo)) {
            return StubServer.reply(1, "银行卡号不正确", null);
        }
        if (!cardNo.startsWith(bank.optString("bin"))) {
            return StubServer.reply(341, "卡号和开户行不匹配", null);
        }
        return null;
    }

    static JSONObject bank(StubServer s, String code) {
        JSONArray banks = seed(s).optJSONArray("withholdBanks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.optJSONObject(i).optString("bank_code").equals(code)) {
                return banks.optJSONObject(i);
            }
        }
        return null;
    }

    /** The user's last withholding card, or null. */
    static JSONObject withholdCard(StubServer s, int uid) {
        JSONObject last = null;
        for (JSONObject c : s.list("dgd_withhold_cards")) {
            if (c.optInt("uid") == uid) {
                last = c;
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject seed(StubServer s) {
        return (JSONObject) s.seed("loan");
    }

    /** The stand-in's SMS: a random code kept with the account part's sent codes; an empty mobile gets none. */
    static void sendSms(StubServer s, String mobile) throws Exception {
        if (mobile.length() > 0) {
            s.add("sms", new JSONObject().put("mobile", mobile).put("code", String.valueOf(100000 + RANDOM.nextInt(900000))));
        }
    }

    /** Whether the code is the last one sent to the mobile. */
    static boolean codeOk(StubServer s, String mobile, String code) {
        String last = null;
        for (JSONObject sms : s.list("sms")) {
            if (mobile.length() > 0 && mobile.equals(sms.optString("mobile"))) {
                last = sms.optString("code");
            }
        }
        return last != null && last.equals(code);
    }

    static JSONObject user(StubServer s, StubServer.Request r) {
        return s.find("dgd_users", "uid", r.uid());
    }

    static boolean infoDone(JSONObject u) {
        if (u == null) {
            return false;
        }
        for (String k : new String[] {"realName", "idCard", "contacts1Name", "contacts1Num", "companyName",
                "companyAddress"}) {
            if (u.optString(k).length() == 0) {
                return false;
            }
        }
        return true;
    }

    static List<JSONObject> orders(StubServer s, StubServer.Request r) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject o : s.list("dgd_orders")) {
            if (o.optInt("uid") == r.uid()) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The user's order in progress (not repaid), or null. */
    static JSONObject current(StubServer s, StubServer.Request r) {
        for (JSONObject o : orders(s, r)) {
            if (o.optInt("status") != 5) {
                return o;
            }
        }
        return null;
    }

    /** The user's order named by the request's orderId. */
    static JSONObject order(StubServer s, StubServer.Request r) {
        for (JSONObject o : orders(s, r)) {
            if (o.optInt("id") == r.json.optInt("orderId")) {
                return o;
            }
        }
        return null;
    }

    /** One review step; after "loan granted" the order awaits repayment. */
    static void review(JSONObject o) throws Exception {
        if (o.optInt("pid") != 2) {
            return;
        }
        int st = o.optInt("status");
        for (int i = 0; i < REVIEW.length; i++) {
            if (REVIEW[i] == st) {
                if (i + 1 < REVIEW.length) {
                    o.put("status", REVIEW[i + 1]);
                } else {
                    repayable(o);
                }
                return;
            }
        }
    }

    /** Paid out: due = principal + interest + fees after loanDays; renewing 7 days costs interest + fee. */
    static void repayable(JSONObject o) throws Exception {
        String due = addDays(today(), o.optInt("loanDays"));
        double payment = o.optInt("principal") + o.optDouble("interest") + o.optDouble("mangeFee")
                + o.optDouble("vettingFee");
        o.put("pid", 3).put("status", 3).put("paymentInfo", new JSONObject().put("payment", payment)
                .put("paymentDueDate", due).put("paymentDueDays", o.optInt("loanDays"))
                .put("releaseTime", addDays(due, 7))
                .put("continuePayment", o.optDouble("interest") + o.optDouble("mangeFee"))
                .put("createTime", now()));
    }

    /** Paid: type 1 renews the order for days (the due date moves to the renewal date), else it is repaid. */
    static void settle(JSONObject o, int type, int days) throws Exception {
        JSONObject pay = o.getJSONObject("paymentInfo");
        if (type == 1) {
            pay.put("paymentDueDate", pay.optString("releaseTime"))
                    .put("releaseTime", addDays(pay.optString("releaseTime"), days))
                    .put("paymentDueDays", pay.optInt("paymentDueDays") + days);
            o.put("orderType", "1").put("continueOrderId", o.optInt("continueOrderId") + 1);
        } else {
            o.put("status", 5).put("actualPaymentTime", now());
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String addDays(String day, int days) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(day));
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}

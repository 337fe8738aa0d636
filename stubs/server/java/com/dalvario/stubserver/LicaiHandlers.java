// Stand-in for the app's server: the wealth module's /licai/ requests and the LianLian pay page.
package com.dalvario.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the wealth module (modules.licai): GET /licai/NAME?uid=...&... from
 * CidBindClient, the user found by the session cookie. Products, banks, tips, loan records (zq) and
 * system messages come from the seed's "licai" section. Per user: "lc_accounts" (real name, id card,
 * bound card, SMS code), "lc_orders" (an order stays unpaid on its LianLian pay page unless a test called
 * StubServer.letPaymentsSucceed; a paid one shows
 * in the account and among my investments, where its end-of-term handling can be changed, and can be
 * withdrawn), "lc_withdraws", "lc_golds" (finance gold of a newbie order).
 */
public class LicaiHandlers {

    private static final Random RANDOM = new Random();

    public static void register(final StubServer s) {
        final JSONObject seed = (JSONObject) s.seed("licai");

        s.on("/licai/projects", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray projects = new JSONArray();
                JSONArray products = seed.getJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject p = products.getJSONObject(i);
                    projects.put(new JSONObject().put("id", p.getInt("id")).put("prdId", p.getInt("id"))
                            .put("prdName", p.getString("productName")).put("profit", p.getString("annualizedYield"))
                            .put("minInvestamt", p.getString("minInvestamt")).put("timeLong", p.getInt("deadline"))
                            .put("timeUnit", "天").put("continueStatus", p.getString("continueStatus")));
                }
                return new JSONObject().put("projects", projects).put("banners", seed.optJSONArray("banners"))
                        .put("list", seed.getJSONArray("topics"));
            }
        });
        s.on("/licai/product", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = product(seed, r.json.optInt("id"));
                return p == null ? StubServer.reply(1, "产品不存在", null) : p;
            }
        });
        s.on("/licai/productTips", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seed.getJSONArray("tips");
            }
        });
        s.on("/licai/banks", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return new JSONObject().put("list", seed.getJSONArray("banks")).put("totalPage", 1);
            }
        });
        s.on("/licai/zqInfo", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return new JSONObject().put("list", seed.getJSONArray("zqInfo")).put("endMark", 1);
            }
        });
        s.on("/licai/zqShow", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seed.getJSONArray("zqShow");
            }
        });
        s.on("/licai/sysMessages", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return new JSONObject().put("list", seed.getJSONArray("messages")).put("endMark", 1);
            }
        });

        // the licai account: user info, log in with the circle's account, register
        StubServer.Handler userInfo = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return userInfo(s, account(s, r));
            }
        };
        s.on("/licai/userInfo", true, userInfo);
        s.on("/licai/login", true, userInfo);
        s.on("/licai/register", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject a = account(s, r);
                a.put("registered", true);
                return userInfo(s, a);
            }
        });
        s.on("/licai/checkUser", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject a = account(s, r);
                JSONObject info = userInfo(s, a);
                // the app goes on to order when isOpen is the empty text
                if (a.has("cardNo")) {
                    return info.put("isOpen", "").put("returnCode", "0000");
                }
                return info.put("isOpen", "0").put("returnCode", "1001").put("returnMessage", "请先绑定银行卡");
            }
        });
        s.on("/licai/checkNewbie", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return new JSONObject().put("isOldUser", boughtNewbie(s, seed, r.uid()));
            }
        });

        // real name and bank card
        s.on("/licai/verifyRealname", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String idCard = r.json.optString("idCard");
                JSONObject other = s.find("lc_accounts", "idCard", idCard);
                if (other != null && other.getInt("uid") != r.uid()) {
                    return StubServer.reply(1, "已经实名认证成功，请不要重复提交", null);
                }
                JSONObject a = account(s, r);
                a.put("realname", r.json.optString("realname")).put("idCard", idCard);
                return certification(a);
            }
        });
        s.on("/licai/certification", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return certification(account(s, r));
            }
        });
        s.on("/licai/bindBankCard", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject a = account(s, r);
                String cardNo = r.json.optString("cardNo");
                JSONObject bank = bankOf(seed, cardNo);
                JSONObject c = certification(a);
                if (!a.has("idCard")) {
                    return c.put("errorStr", "请先完成实名认证");
                }
                if (bank == null) {
                    return c.put("errorStr", "暂不支持该银行的银行卡");
                }
                a.put("cardNo", cardNo).put("phone", r.json.optString("phone")).put("bankCode", bank.getString("bankCode"))
                        .put("bankName", bank.getString("bankName"));
                return c.put("isAuthenticated", 1).put("cardNumners", cardNo).put("bankCode", bank.getString("bankCode"))
                        .put("bankName", bank.getString("bankName")).put("singleLimit", bank.getString("singleLimit"))
                        .put("dayLimit", bank.getString("dayLimit"));
            }
        });
        s.on("/licai/bankcard", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject a = account(s, r);
                if (!a.has("cardNo")) {
                    return StubServer.reply(1, "还没有绑定银行卡", null);
                }
                JSONObject bank = bankOf(seed, a.getString("cardNo"));
                JSONObject local = new JSONObject(bank.toString()).put("fuyouBankCode", bank.getString("bankCode"));
                JSONObject card = new JSONObject().put("bankName", a.getString("bankName")).put("bankCode", a.getString("bankCode"))
                        .put("cardNumners", a.getString("cardNo")).put("fuyouBankCode", a.getString("bankCode"))
                        .put("bankLocal", local);
                return new JSONObject().put("bankcard", card).put("real", certification(a));
            }
        });

        // orders: create, pay on the LianLian stand-in page, result
        s.on("/licai/createOrder", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = product(seed, r.json.optInt("productId"));
                if (p == null) {
                    return StubServer.reply(1, "产品不存在", null);
                }
                if (p.optBoolean("newbie") && boughtNewbie(s, seed, r.uid())) {
                    return StubServer.reply(1, "你已购买新手标,不能再次购买", null);
                }
                String orderNo = "LC" + (100000 + s.nextId("lc_orders"));
                String amount = r.json.optString("amount");
                s.add("lc_orders", new JSONObject().put("orderNo", orderNo).put("uid", r.uid()).put("productId", p.getInt("id"))
                        .put("productName", p.getString("productName")).put("rate", p.getString("annualizedYield"))
                        .put("days", p.getInt("deadline")).put("amount", amount).put("continueStatus", r.json.optString("continueStatus"))
                        .put("paid", false).put("withdrawn", false).put("time", now()));
                return new JSONObject().put("orderNumber", orderNo).put("assets", amount).put("productID", p.getInt("id"))
                        .put("productIDIn9F", p.getInt("id")).put("memberID9F", "9F" + r.uid());
            }
        });
        s.on("/licai/pay", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String orderNo = r.json.optString("orderNumber");
                if (s.find("lc_orders", "orderNo", orderNo) == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                return new JSONObject().put("lianlianUrl", "http://" + s.host() + "/licai/lianlianPay?orderNo=" + orderNo);
            }
        });
        // the pay page: the order stays unpaid unless a test let payments succeed; the page then goes on to the return address
        s.on("/licai/lianlianPay", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderNo"));
                if (order == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                order.put("paid", s.paymentsSucceed());
                JSONObject p = product(seed, order.getInt("productId"));
                if (s.paymentsSucceed() && p.optBoolean("newbie")) {
                    s.add("lc_golds", new JSONObject().put("id", s.nextId("lc_golds")).put("uid", order.getInt("uid"))
                            .put("amount", seed.getString("financeGold")).put("createTime", order.getString("time"))
                            .put("receiveStatus", 1).put("profit", profit(seed.getString("financeGold"), p.getString("annualizedYield"), p.getInt("deadline"))));
                }
                return new JSONObject().put("returnUrl", "http://" + s.host() + "/licai/payReturn?orderNo=" + order.getString("orderNo"));
            }
        });
        s.on("/licai/payResult", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderNo"));
                return new JSONObject().put("paid", order != null && order.getBoolean("paid"));
            }
        });
        s.on("/licai/orderResult", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderNo"));
                return order == null ? new JSONArray() : new JSONArray().put(cashPostal(order));
            }
        });

        // the account
        s.on("/licai/mineMoney", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                BigDecimal capital = BigDecimal.ZERO, earnings = BigDecimal.ZERO, earned = BigDecimal.ZERO;
                int holding = 0;
                boolean bought = false;
                for (JSONObject o : s.list("lc_orders")) {
                    if (o.getInt("uid") != r.uid() || !o.getBoolean("paid")) {
                        continue;
                    }
                    bought = true;
                    BigDecimal profit = new BigDecimal(profit(o.getString("amount"), o.getString("rate"), o.getInt("days")));
                    if (o.getBoolean("withdrawn")) {
                        earned = earned.add(profit);
                    } else {
                        holding++;
                        capital = capital.add(new BigDecimal(o.getString("amount")));
                        earnings = earnings.add(profit);
                    }
                }
                if (!bought) {
                    return StubServer.reply(1, "数据不存在", null);
                }
                return new JSONObject().put("returnCode", 0).put("capital", capital.toPlainString())
                        .put("earnings", earnings.toPlainString()).put("haveEarninged", earned.toPlainString())
                        .put("cashCount", capital.add(earnings).toPlainString()).put("countOrderItemIng", String.valueOf(holding))
                        .put("yesterdayCapitalSum", "0.00").put("isSuccessBuyer", 1);
            }
        });
        s.on("/licai/transactions", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray list = new JSONArray();
                if ("out".equals(r.json.optString("type"))) {
                    for (JSONObject w : s.list("lc_withdraws")) {
                        if (w.getInt("uid") == r.uid()) {
                            list.put(new JSONObject().put("transactAmount", w.getString("amount")).put("transactTime", w.getString("time"))
                                    .put("transactStatus", 2).put("payType", w.getString("bankName"))
                                    .put("targetInfo", new JSONObject().put("productName", w.getString("productName"))));
                        }
                    }
                } else {
                    for (JSONObject o : s.list("lc_orders")) {
                        if (o.getInt("uid") == r.uid()) {
                            list.put(transaction(o));
                        }
                    }
                }
                return list;
            }
        });
        s.on("/licai/transaction", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderNo"));
                return order == null ? StubServer.reply(1, "交易不存在", null) : transaction(order);
            }
        });
        s.on("/licai/repossess", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderNumber"));
                if (order == null) {
                    return StubServer.reply(1, "订单不存在", null);
                }
                String type = r.json.optString("type");
                order.put("continueStatus", "本金续投".equals(type) ? "B01" : "本息续投".equals(type) ? "B02" : "B03");
                return new JSONObject().put("returnCode", 0);
            }
        });
        // my investments: holding (paid, not withdrawn) or ended (withdrawn)
        s.on("/licai/investments", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                boolean ended = "ended".equals(r.json.optString("state"));
                JSONArray list = new JSONArray();
                for (JSONObject o : s.list("lc_orders")) {
                    if (o.getInt("uid") == r.uid() && o.getBoolean("paid") && o.getBoolean("withdrawn") == ended) {
                        JSONObject c = cashPostal(o);
                        list.put(new JSONObject().put("orderNumber", o.getString("orderNo")).put("productName", o.getString("productName"))
                                .put("annualizedYield", o.getString("rate")).put("assets", o.getString("amount"))
                                .put("profits", c.getString("profitMoney")).put("accrualBegDate", o.getString("time").substring(0, 10))
                                .put("accrualEndDate", plusDays(o.getString("time"), o.getInt("days"))).put("repossesseType", o.getString("continueStatus"))
                                .put("repossesseTypeLocal", statusText(o.getString("continueStatus"))));
                    }
                }
                return list;
            }
        });

        // withdrawals: the list, SMS code, withdraw (never more than the order's balance)
        s.on("/licai/cashPostals", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject o : s.list("lc_orders")) {
                    if (o.getInt("uid") == r.uid() && o.getBoolean("paid") && !o.getBoolean("withdrawn")) {
                        list.put(cashPostal(o));
                    }
                }
                return new JSONObject().put("list", list).put("endMark", 1);
            }
        });
        s.on("/licai/cashPostalDetail", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderId"));
                return order == null ? new JSONArray() : new JSONArray().put(cashPostal(order));
            }
        });
        s.on("/licai/sendCode", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                account(s, r).put("smsCode", String.valueOf(100000 + RANDOM.nextInt(900000)));
                return null;
            }
        });
        s.on("/licai/verifyCode", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject a = account(s, r);
                if (!a.has("smsCode") || !a.getString("smsCode").equals(r.json.optString("code"))) {
                    return StubServer.reply(1, "验证码错误", null);
                }
                a.remove("smsCode");
                return null;
            }
        });
        s.on("/licai/withdraw", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject order = s.find("lc_orders", "orderNo", r.json.optString("orderId"));
                if (order == null || order.getInt("uid") != r.uid() || !order.getBoolean("paid") || order.getBoolean("withdrawn")) {
                    return StubServer.reply(1, "没有可取出的金额", null);
                }
                BigDecimal balance = new BigDecimal(cashPostal(order).getString("repayMoney"));
                if (new BigDecimal(r.json.optString("amount", "0")).compareTo(balance) > 0) {
                    return StubServer.reply(1, "取出金额超过可取出余额", null);
                }
                order.put("withdrawn", true);
                s.add("lc_withdraws", new JSONObject().put("uid", r.uid()).put("orderNo", order.getString("orderNo"))
                        .put("productName", order.getString("productName")).put("amount", balance.toPlainString())
                        .put("bankName", r.json.optString("bankName")).put("time", now()));
                return cashPostal(order);
            }
        });

        // finance gold (from a newbie order)
        s.on("/licai/financeGolds", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject g : s.list("lc_golds")) {
                    if (g.getInt("uid") == r.uid()) {
                        list.put(gold(g));
                    }
                }
                return list;
            }
        });
        s.on("/licai/financeGoldProfit", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                BigDecimal extracting = BigDecimal.ZERO, extracted = BigDecimal.ZERO;
                for (JSONObject g : s.list("lc_golds")) {
                    if (g.getInt("uid") == r.uid()) {
                        BigDecimal p = new BigDecimal(g.getString("profit"));
                        if (g.getInt("receiveStatus") == 1) {
                            extracting = extracting.add(p);
                        } else {
                            extracted = extracted.add(p);
                        }
                    }
                }
                return new JSONObject().put("extractingProfits", extracting.toPlainString())
                        .put("extractedProfits", extracted.toPlainString())
                        .put("cumulativeProfits", extracting.add(extracted).toPlainString());
            }
        });
        s.on("/licai/financeGold", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject g = s.find("lc_golds", "id", r.json.optInt("id"));
                return g == null ? StubServer.reply(1, "理财金不存在", null) : gold(g);
            }
        });
        s.on("/licai/applyWithdraw", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject g = s.find("lc_golds", "id", r.json.optInt("id"));
                if (g == null || g.getInt("receiveStatus") != 1) {
                    return StubServer.reply(1, "暂无可取出", null);
                }
                g.put("receiveStatus", 2);
                return gold(g);
            }
        });
    }

    static JSONObject account(StubServer s, StubServer.Request r) throws Exception {
        JSONObject a = s.find("lc_accounts", "uid", r.uid());
        return a != null ? a : s.add("lc_accounts", new JSONObject().put("uid", r.uid()).put("registered", false));
    }

    static JSONObject userInfo(StubServer s, JSONObject a) throws Exception {
        BigDecimal assets = BigDecimal.ZERO;
        for (JSONObject o : s.list("lc_orders")) {
            if (o.getInt("uid") == a.getInt("uid") && o.getBoolean("paid") && !o.getBoolean("withdrawn")) {
                assets = assets.add(new BigDecimal(o.getString("amount")));
            }
        }
        return new JSONObject().put("Userid", a.getInt("uid")).put("status", 1).put("memberID9F", "9F" + a.getInt("uid"))
                .put("isRealnameAuthenticated", a.has("idCard")).put("isBankAuthenticated", a.has("cardNo"))
                .put("is9FUser", a.getBoolean("registered") ? 1 : 0).put("assets", assets.toPlainString())
                .put("telephone", a.optString("phone"));
    }

    static JSONObject certification(JSONObject a) throws Exception {
        boolean verified = a.has("idCard");
        String idCard = a.optString("idCard");
        return new JSONObject().put("realname", a.optString("realname")).put("identificationCard", idCard)
                .put("identificationCardLocal", idCard.length() > 8 ? idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4) : idCard)
                .put("telephoneLocal", a.optString("phone")).put("isIDVerified", verified ? 1 : 0)
                .put("isAuthenticated", verified ? 1 : 0);
    }

    static JSONObject product(JSONObject seed, int id) throws Exception {
        JSONArray products = seed.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getInt("id") == id) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The seed bank whose card prefix the number starts with, or null. */
    static JSONObject bankOf(JSONObject seed, String cardNo) throws Exception {
        JSONArray banks = seed.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (cardNo.startsWith(banks.getJSONObject(i).getString("bin"))) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean boughtNewbie(StubServer s, JSONObject seed, int uid) throws Exception {
        for (JSONObject o : s.list("lc_orders")) {
            if (o.getInt("uid") == uid && o.getBoolean("paid") && product(seed, o.getInt("productId")).optBoolean("newbie")) {
                return true;
            }
        }
        return false;
    }

    /** amount × rate% × days ÷ 365, two decimals */
    static String profit(String amount, String rate, int days) {
        return new BigDecimal(amount).multiply(new BigDecimal(rate)).multiply(new BigDecimal(days))
                .divide(new BigDecimal(36500), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static JSONObject cashPostal(JSONObject o) throws Exception {
        String profit = profit(o.getString("amount"), o.getString("rate"), o.getInt("days"));
        String repay = new BigDecimal(o.getString("amount")).add(new BigDecimal(profit)).toPlainString();
        String end = plusDays(o.getString("time"), o.getInt("days")) + o.getString("time").substring(10);
        return new JSONObject().put("orderId", o.getString("orderNo")).put("orderNo", o.getString("orderNo"))
                .put("productName", o.getString("productName")).put("amount", o.getString("amount"))
                .put("baseMoney", o.getString("amount")).put("profitMoney", profit).put("repayMoney", repay)
                .put("rate", o.getString("rate")).put("days", o.getInt("days")).put("orderTime", o.getString("time"))
                .put("startTime", o.getString("time")).put("endTime", end)
                .put("continueStatus", o.getString("continueStatus")).put("state", o.getBoolean("withdrawn") ? 3 : end.compareTo(now()) <= 0 ? 1 : 0);
    }

    static String plusDays(String time, int days) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(time.substring(0, 10)));
        c.add(Calendar.DATE, days);
        return f.format(c.getTime());
    }

    /** the app's words for an order's handling at the end of its term (ContinueStatusUtil.getStatusText) */
    static String statusText(String continueStatus) {
        return "B01".equals(continueStatus) ? "到期本金续投，取出收益" : "B02".equals(continueStatus) ? "到期续投本金和利息" : "到期取出本金和收益";
    }

    static JSONObject transaction(JSONObject o) throws Exception {
        return new JSONObject().put("orderNo", o.getString("orderNo")).put("productName", o.getString("productName"))
                .put("amount", o.getString("amount")).put("orderTime", o.getString("time")).put("rate", o.getString("rate"))
                .put("transactStatus", o.getBoolean("paid") ? 1 : 0).put("payType", o.getBoolean("paid") ? "连连支付" : "");
    }

    static JSONObject gold(JSONObject g) throws Exception {
        return new JSONObject().put("id", g.getInt("id")).put("financeGoldID", g.getInt("id")).put("amount", g.getString("amount"))
                .put("createTime", g.getString("createTime")).put("receiveStatus", g.getInt("receiveStatus"))
                .put("isTakeOut", g.getInt("receiveStatus") == 1).put("description", "新手标理财金")
                .put("financeGoldLocal", new JSONObject().put("productName", "新手理财金").put("amount", g.getString("amount"))
                        .put("deadline", "7").put("expectAnnual", "12.00"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

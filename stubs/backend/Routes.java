// Stand-in for the app's backend, written for this project (not the real server): the answers per path.
package backend;

import backend.BackendServer.Txn;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.arr;
import static backend.BackendServer.empty;
import static backend.BackendServer.money;
import static backend.BackendServer.nz;
import static backend.BackendServer.obj;

final class Routes {
    private Routes() {
    }

    /** The answer for a path (already decoded and trimmed), or null for an unknown path. */
    static JsonElement answer(BackendServer s, String path, Map<String, String> p) {
        synchronized (s) { // one lock for the whole state: each call is atomic
            return switch (path) {
                // ---- ApiInterfacenew (answers are JSON arrays) and the change-password call
                case "myServerMaintenanceJson.xhtml" -> arr(s.maintenance
                        ? obj("st", "false", "msg", "Server under maintenance") : obj("st", "true"));
                case "myPhoneVerifyJson.xhtml" -> phoneVerify(s, p.get("val1"), p.get("val2"), p.get("val3"));
                case "myUserMobileOtpVerificationJson.xhtml" ->
                        arr(obj("st", s.otpMatches(p.get("val1"), p.get("val2")) ? "1" : "0"));
                case "myUserRegistrationJson.xhtml" -> register(s, p);
                case "myLoginPageJson.xhtml" -> login(s, p.get("mobile"), p.get("password"));
                case "myOtpVerifyJson.xhtml" -> {
                    String mobile = p.get("mobile");
                    if (s.user(mobile) == null) {
                        yield arr(obj("st", "0", "msg", "Mobile number is not registered"));
                    }
                    s.newOtp(mobile);
                    yield arr(obj("st", "1", "msg", "OTP sent"));
                }
                case "myForgotPasswordJson.xhtml" -> forgotPassword(s, p.get("mobileNo"), p.get("password"), p.get("otp"));
                case "myChangePasswordJson.xhtml" -> {
                    User u = s.userById(p.get("userId"));
                    if (u == null || empty(p.get("newPassword")) || !nz(p.get("oldPassword")).equals(u.password)) {
                        yield arr(obj("st", "0", "msg", u == null ? "Unknown user"
                                : empty(p.get("newPassword")) ? "Enter a new password" : "Old password is wrong"));
                    }
                    u.password = p.get("newPassword");
                    yield arr(obj("st", "1", "msg", "Password changed"));
                }
                case "myDashboardDetailsJson.xhtml" -> dashboard(s, p.get("userId"), p.get("todayDate"));
                case "myUpLineDownLineJson.xhtml" -> {
                    User u = s.userById(p.get("userId"));
                    if (u == null) {
                        yield arr(obj("st", "0", "msg", "Unknown user"));
                    }
                    u.upLine = Boolean.parseBoolean(p.get("upLine"));
                    u.downLine = Boolean.parseBoolean(p.get("downLine"));
                    yield arr(obj("st", "1", "msg", "Saved"));
                }
                case "myUserProfileJson.xhtml" -> {
                    User u = s.userById(p.get("userId"));
                    yield u == null ? new JsonArray() : arr(obj("name", nz(u.name), "email", nz(u.email),
                            "mobile", nz(u.mobile), "gender", nz(u.gender), "pinCode", nz(u.pinCode), "dob", nz(u.dob),
                            "distric", nz(u.distric), "state", nz(u.state)));
                }
                case "myProfileUpdateJson.xhtml" -> updateProfile(s, p);
                case "myNotificationJson.xhtml" -> {
                    JsonArray a = new JsonArray();
                    s.notifications.forEach(n -> a.add(obj("date", n.date, "title", n.title, "description", n.description)));
                    yield a;
                }
                case "myVideoUrlJson.xhtml" -> {
                    JsonArray a = new JsonArray();
                    s.videos.forEach(v -> a.add(obj("title", v.title, "description", v.description, "url", v.url)));
                    yield a;
                }
                case "myShowReferJson.xhtml" -> {
                    JsonArray a = new JsonArray();
                    s.users.forEach(u -> a.add(obj("referCode", u.referralCode)));
                    yield a;
                }
                case "myNetworkJson.xhtml" -> network(s, p.get("userId"));
                case "myLevelUserDetailsJson.xhtml" -> {
                    User u = s.userById(p.get("userId"));
                    JsonArray a = new JsonArray();
                    if (u != null) {
                        for (User c : s.referredBy(List.of(u))) {
                            a.add(obj("name", nz(c.name), "mobile", nz(c.mobile), "active", c.active ? "active" : "inactive",
                                    "downLineStatus", String.valueOf(c.downLine)));
                        }
                    }
                    yield a;
                }
                case "myUserBalanceJson.xhtml" -> {
                    JsonArray a = new JsonArray();
                    for (Txn t : s.newestFirst(nz(p.get("userId")))) {
                        a.add(obj("description", nz(t.description), "date", nz(t.date), "type", t.type,
                                "amount", money(t.amount), "status", nz(t.status)));
                    }
                    yield a;
                }
                case "myBalanceWithdrawAmountJson.xhtml" -> {
                    Map<String, String> l = s.limits;
                    yield arr(obj("minPaytmAmt", l.get("minPaytmAmt"), "minBankAmt", l.get("minBankAmt"),
                            "maxPaytmAmt", l.get("maxPaytmAmt"), "maxBankAmt", l.get("maxBankAmt")));
                }
                case "myTodaysBalWithdrawStatusChkJson.xhtml" -> {
                    String today = BackendServer.today();
                    boolean done = s.transactions(nz(p.get("userId"))).stream()
                            .anyMatch(t -> "wd".equals(t.type) && today.equals(t.date));
                    yield arr(obj("st", String.valueOf(done)));
                }
                case "myBalanceWithdrawJson.xhtml" -> {
                    boolean ok = s.withdraw(s.userById(p.get("userId")), p.get("amount"), nz(p.get("payMode")), "pending");
                    yield arr(ok ? obj("st", "1", "msg", "Withdraw request submitted")
                            : obj("st", "0", "msg", "Amount is not within the balance"));
                }
                case "myPaytmWithdrawJson.xhtml" -> {
                    boolean ok = s.withdraw(s.userById(p.get("userId")), p.get("amount"), "paytm", "confirm");
                    yield arr(obj("st", ok ? "success" : "failer"));
                }
                case "mySpinPointRedeemJson.xhtml" -> {
                    User u = s.userById(p.get("userId"));
                    int points;
                    try {
                        points = Integer.parseInt(nz(p.get("redeemPoint")).trim());
                    } catch (NumberFormatException e) {
                        points = 0;
                    }
                    if (u == null || points <= 0 || points > u.spinPoints) {
                        yield arr(obj("st", "0", "msg", "Not enough spin points"));
                    }
                    u.spinPoints -= points;
                    s.credit(u.userId, points, "Spin redeem", null);
                    yield arr(obj("st", "1", "msg", points + " points redeemed"));
                }
                // ---- the older ApiInterface (answers one JSON object)
                case "myPaymentDetailJson.xhtml" -> {
                    User u = s.userById(p.get("user_id"));
                    String refusal = refusal(u, p.get("password"));
                    yield refusal != null ? old(0, refusal, null) : old(1, "Payment detail", u);
                }
                case "myWithdrawAmountJson.xhtml" -> {
                    User u = s.userById(p.get("user_id"));
                    String refusal = refusal(u, p.get("password"));
                    if (refusal == null && !List.of("paytm", "phonepe", "bank").contains(nz(p.get("type")))) {
                        refusal = "Unknown payment type";
                    }
                    if (refusal == null && !s.withdraw(u, p.get("amount"), p.get("type"), "pending")) {
                        refusal = "Amount is not within the balance";
                    }
                    yield refusal != null ? old(0, refusal, null) : old(1, "Withdraw request submitted", u);
                }
                case "mySavePaymentDetailJson.xhtml" -> savePaymentDetail(s, p);
                default -> null;
            };
        }
    }

    private static JsonElement phoneVerify(BackendServer s, String mobile, String imei, String device) {
        if (empty(mobile)) {
            return arr(obj("st", "0", "msg", "Enter a mobile number"));
        }
        if (s.user(mobile) != null) {
            return arr(obj("st", "0", "msg", "Mobile number is already registered"));
        }
        for (User u : s.users) {
            if (sameDevice(imei, u) || sameDevice(device, u)) {
                return arr(obj("st", "2", "msg", "This device is registered to another user"));
            }
        }
        s.newOtp(mobile);
        return arr(obj("st", "1", "msg", "OTP sent"));
    }

    private static boolean sameDevice(String value, User u) {
        return !empty(value) && (value.equals(u.imei) || value.equals(u.deviceId));
    }

    private static JsonElement register(BackendServer s, Map<String, String> p) {
        String mobile = p.get("mobile");
        String reason = null;
        if (empty(mobile)) {
            reason = "Enter a mobile number";
        } else if (s.user(mobile) != null) {
            reason = "Mobile number is already registered";
        } else if (empty(p.get("name")) || empty(p.get("password"))) {
            reason = "Name and password are required";
        } else if (!s.otpMatches(mobile, p.get("otp"))) {
            reason = "Wrong OTP";
        } else if (s.byReferralCode(p.get("referralCode")) == null) {
            reason = "Referral code does not exist";
        }
        if (reason != null) {
            return arr(obj("st", reason, "msg", reason));
        }
        User u = s.addUser(p.get("name").trim(), mobile, p.get("password"), p.get("referralCode"));
        u.email = p.get("email");
        u.imei = p.get("imeiNo");
        u.deviceId = p.get("deviceId");
        s.otpConsumed(mobile);
        return arr(obj("st", "1", "msg", "Registered", "userId", u.userId));
    }

    private static JsonElement login(BackendServer s, String mobile, String password) {
        User u = s.user(mobile);
        if (u == null || password == null || !password.equals(u.password)) {
            return arr(obj("st", "0", "msg", "Wrong mobile number or password"));
        }
        return arr(obj("st", "1", "msg", "Logged in", "userId", u.userId));
    }

    private static JsonElement forgotPassword(BackendServer s, String mobile, String password, String otp) {
        if (s.user(mobile) == null || empty(password) || !s.otpMatches(mobile, otp)) {
            return arr(obj("st", "0", "msg", "Wrong OTP or password"));
        }
        s.user(mobile).password = password;
        s.otpConsumed(mobile);
        return arr(obj("st", "1", "msg", "Password changed"));
    }

    private static JsonElement dashboard(BackendServer s, String userId, String todayDate) {
        User u = s.userById(userId);
        if (u == null) {
            return new JsonArray();
        }
        String day = empty(todayDate) ? BackendServer.today() : todayDate.trim();
        double total = 0, today = 0;
        for (Txn t : s.transactions(u.userId)) {
            if ("cr".equals(t.type)) {
                total += t.amount;
                if (day.equals(t.date)) {
                    today += t.amount;
                }
            }
        }
        return arr(obj("name", nz(u.name), "mobile", nz(u.mobile), "password", nz(u.password),
                "balance", money(u.balance), "totalIncome", money(total), "todayIncome", money(today),
                "referralCode", nz(u.referralCode), "upLine", String.valueOf(u.upLine),
                "downLine", String.valueOf(u.downLine)));
    }

    private static JsonElement updateProfile(BackendServer s, Map<String, String> p) {
        User u = s.userById(p.get("userId"));
        if (u == null) {
            return arr(obj("st", "0", "msg", "Unknown user"));
        }
        String mobile = p.get("mobile");
        if (!empty(mobile) && s.user(mobile) != null && s.user(mobile) != u) {
            return arr(obj("st", "0", "msg", "Mobile number belongs to another user"));
        }
        if (!empty(mobile)) {
            u.mobile = mobile.trim();
        }
        if (p.containsKey("name")) u.name = p.get("name");
        if (p.containsKey("email")) u.email = p.get("email");
        if (p.containsKey("gender")) u.gender = p.get("gender");
        if (p.containsKey("pinCode")) u.pinCode = p.get("pinCode");
        if (p.containsKey("dob")) u.dob = p.get("dob");
        if (p.containsKey("distric")) u.distric = p.get("distric");
        if (p.containsKey("state")) u.state = p.get("state");
        return arr(obj("st", "1", "msg", "Profile updated"));
    }

    private static JsonElement network(BackendServer s, String userId) {
        User u = s.userById(userId);
        JsonArray a = new JsonArray();
        if (u == null) {
            return a;
        }
        List<Txn> own = s.transactions(u.userId);
        List<User> level = s.referredBy(List.of(u));
        for (int depth = 1; depth <= 10 && !level.isEmpty(); depth++) {
            Set<String> ids = new HashSet<>();
            int active = 0;
            for (User m : level) {
                ids.add(m.userId);
                active += m.active ? 1 : 0;
            }
            double earnings = 0;
            for (Txn t : own) {
                if ("cr".equals(t.type) && t.fromUserId != null && ids.contains(t.fromUserId)) {
                    earnings += t.amount;
                }
            }
            a.add(obj("active", String.valueOf(active), "earnings", money(earnings)));
            level = s.referredBy(new ArrayList<>(level));
        }
        return a;
    }

    // ---- the older API

    private static String refusal(User u, String password) {
        if (u == null) {
            return "Unknown user";
        }
        return password != null && password.equals(u.password) ? null : "Wrong password";
    }

    private static JsonElement savePaymentDetail(BackendServer s, Map<String, String> p) {
        User u = s.userById(p.get("user_id"));
        String refusal = refusal(u, p.get("password"));
        if (refusal != null) {
            return old(0, refusal, null);
        }
        String d1 = p.get("detail1"), d2 = p.get("detail2"), d3 = p.get("detail3");
        switch (nz(p.get("type"))) {
            case "paytm", "phonepe" -> {
                if (empty(d1)) {
                    return old(0, "Enter the number", null);
                }
                if (p.get("type").equals("paytm")) {
                    u.paytm = d1.trim();
                } else {
                    u.phonePay = d1.trim();
                }
            }
            case "bank" -> {
                if (empty(d1) || empty(d2) || empty(d3)) {
                    return old(0, "Enter the account number, name and IFSC", null);
                }
                u.accountNumber = d1.trim();
                u.accountName = d2.trim();
                u.bankIfsc = d3.trim();
            }
            default -> {
                return old(0, "Unknown payment type", null);
            }
        }
        return old(1, "Payment detail saved", u);
    }

    /** {status, message, payment_detail} of the older API; payment_detail only when a user is given. */
    private static JsonObject old(int status, String message, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (u != null) {
            JsonObject d = obj("id", u.userId, "user_id", u.userId, "paytm", nz(u.paytm), "phone_pay", nz(u.phonePay),
                    "account_number", nz(u.accountNumber), "account_name", nz(u.accountName), "bank_ifsc", nz(u.bankIfsc));
            d.addProperty("ispaytm", empty(u.paytm) ? 0 : 1);
            d.addProperty("isphonepay", empty(u.phonePay) ? 0 : 1);
            d.addProperty("isbank", empty(u.accountNumber) ? 0 : 1);
            o.add("payment_detail", d);
        }
        return o;
    }
}

// Stand-in for the app's backend server (used by the tests and the start command): packs, sales and the writer's income.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static standin.NovelRoutes.V15;
import static standin.NovelRoutes.V20;
import static standin.Router.Access.MEMBER;
import static standin.Store.b;
import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.s;

/**
 * A writer sells packs of chapters; each sale (data.json "sales") earns the writer its total_price
 * in baht. A month's income is its sales less the withholding tax (settings.withholding_tax_rate);
 * it is transferred once its state (data.json "income", "pending" when none is recorded) is
 * "paid", and until then it can be withdrawn. A sale's total_price is 0.36 baht a coin of its
 * total_coin, and a pack's totalEarning is its sales' coins (the app multiplies it by 0.36).
 */
public class SalesRoutes implements Routes {

    private Store db;
    private WriterRoutes writer;

    @Override
    public void register(Router router) {
        db = router.store;
        writer = WriterRoutes.on(db);
        router.add("GET", V15 + "/novel/{sid}/pack", MEMBER, req -> Reply.ok(writer.packSet(writer.own(req))));
        router.add("GET", V15 + "/me/wallet/report", MEMBER, this::report);
        router.add("GET", V20 + "/novel/{sid}/pack", MEMBER, this::packs);
        router.add("DELETE", V20 + "/novel/{sid}/pack/{pid}", MEMBER, this::delete);
        router.add("PUT", V20 + "/novel/{sid}/pack/{pid}/publish", MEMBER, this::publish);
        router.add("GET", V20 + "/novel/{sid}/transaction/stat", MEMBER, this::stat);
        router.add("GET", V20 + "/novel/{sid}/transaction", MEMBER, this::transactions);
        router.add("GET", V20 + "/me/wallet/income", MEMBER, this::income);
        router.add("GET", V20 + "/me/wallet/withdrawable", MEMBER, this::withdrawable);
    }

    // ---- sales and income ----

    /** The writer's sales, oldest first. */
    private List<JsonObject> sales(int userId) {
        List<JsonObject> list = db.where("sales", x -> i(db.byId("novels", i(x, "story_id")), "user_id") == userId);
        return WriterRoutes.sorted(list, "buy_at", false);
    }

    /** The novel's sales (pack_id 0: every pack), oldest first. */
    private List<JsonObject> sales(JsonObject n, int packId) {
        return sales(i(n, "user_id")).stream().filter(x -> i(x, "story_id") == i(n, "id") && (packId <= 0 || i(x, "pack_id") == packId)).collect(Collectors.toList());
    }

    /** The pack a sale bought. */
    private JsonObject pack(JsonObject sale) {
        return db.first("packs", q -> i(q, "pack_id") == i(sale, "pack_id"));
    }

    /** "yyyy-MM" of a sale's month, in the server's time zone; up to 2020 a month ran from the 26th to the 25th. */
    private static String month(JsonObject sale) {
        String day = Store.date(Store.millis(s(sale, "buy_at")));
        YearMonth m = YearMonth.parse(day.substring(0, 7));
        return (m.getYear() <= 2020 && Integer.parseInt(day.substring(8, 10)) > 25 ? m.plusMonths(1) : m).toString();
    }

    private static double round(double baht) {
        return Math.round(baht * 100) / 100.0;
    }

    private JsonObject total(List<JsonObject> sales, JsonObject into) {
        into.addProperty("baht", round(sales.stream().mapToDouble(x -> x.get("total_price").getAsDouble()).sum()));
        into.addProperty("coin", sales.stream().mapToInt(x -> i(x, "total_coin")).sum());
        into.addProperty("sell_count", sales.size());
        return into;
    }

    /** A month (1-12) as MonthsItem reads it: income, tax, transfer and state. */
    private JsonObject month(int userId, int year, int month) {
        String key = String.format("%04d-%02d", year, month);
        JsonObject o = total(sales(userId).stream().filter(x -> month(x).equals(key)).toList(), new JsonObject());
        double baht = o.get("baht").getAsDouble(), tax = round(baht * db.root.getAsJsonObject("settings").get("withholding_tax_rate").getAsDouble());
        JsonObject record = db.first("income", x -> i(x, "user_id") == userId && i(x, "year") == year && i(x, "month") == month);
        JsonObject state = record != null ? obj(record, "state") : null;
        if (state == null && baht > 0) {
            state = new JsonObject();
            state.addProperty("type", "pending");
            state.addProperty("message", "รอโอน");
            state.addProperty("description", "");
            state.addProperty("url", "");
        }
        o.addProperty("month", month);
        o.addProperty("withholdingTax", tax);
        o.addProperty("transfer", state != null && "paid".equals(s(state, "type")) ? round(baht - tax) : 0.0);
        o.add("state", state);
        return o;
    }

    /** The months of a year up to now (or only ?month=), with their sums and every year's sums. */
    private Reply income(Req req) {
        int year = req.intParam("year", 0), now = Integer.parseInt(Store.now().substring(0, 4)), nowMonth = Integer.parseInt(Store.now().substring(5, 7));
        int last = year < now ? 12 : year == now ? nowMonth : 0;
        JsonArray months = new JsonArray();
        JsonObject data = new JsonObject();
        double baht = 0;
        int coin = 0, count = 0;
        for (int m = 1; m <= last; m++) {
            if (req.has("month") && req.intParam("month", 0) != m) continue;
            JsonObject o = month(req.userId(), year, m);
            baht += o.get("baht").getAsDouble();
            coin += i(o, "coin");
            count += i(o, "sell_count");
            months.add(o);
        }
        TreeMap<String, List<JsonObject>> byYear = new TreeMap<>();
        for (JsonObject x : sales(req.userId())) byYear.computeIfAbsent(month(x).substring(0, 4), k -> new ArrayList<>()).add(x);
        JsonArray years = new JsonArray();
        byYear.forEach((y, list) -> {
            JsonObject o = total(list, new JsonObject());
            o.addProperty("year", Integer.parseInt(y));
            years.add(o);
        });
        data.addProperty("baht", round(baht));
        data.addProperty("coin", coin);
        data.addProperty("sell_count", count);
        data.add("months", months);
        data.add("years", years);
        return Reply.ok(data);
    }

    /** The income of every month not yet paid, less its tax. */
    private Reply withdrawable(Req req) {
        TreeSet<String> keys = new TreeSet<>();
        for (JsonObject x : sales(req.userId())) keys.add(month(x));
        double baht = 0;
        for (String k : keys) {
            JsonObject m = month(req.userId(), Integer.parseInt(k.substring(0, 4)), Integer.parseInt(k.substring(5)));
            if (!"paid".equals(s(obj(m, "state"), "type"))) baht += m.get("baht").getAsDouble() - m.get("withholdingTax").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("baht", round(baht));
        return Reply.ok(data);
    }

    /** The writer's sales of a year as WalletReportDao's transaction list. */
    private Reply report(Req req) {
        String year = String.valueOf(req.intParam("year", 0));
        JsonArray list = new JsonArray();
        for (JsonObject x : sales(req.userId())) {
            if (!month(x).startsWith(year)) continue;
            JsonObject p = pack(x), n = db.byId("novels", i(x, "story_id")), o = new JsonObject();
            for (String k : new String[] {"id", "pack_id", "total_price", "total_coin", "buy_at", "buyer_user_id", "buyer_username"}) o.add(k, x.get(k));
            o.addProperty("story_id", String.valueOf(i(x, "story_id")));
            o.addProperty("story_title", s(n, "title"));
            o.addProperty("name", s(p, "name"));
            o.addProperty("chapter", i(p, "chapter_total"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("transaction", list);
        return Reply.ok(data);
    }

    /** The novel's sales of the last "last" days (pack_id 0: every pack), day by day. */
    private Reply stat(Req req) {
        JsonObject n = writer.own(req);
        int packId = req.intParam("pack_id", 0), last = Math.max(1, req.intParam("last", 30));
        long end = System.currentTimeMillis(), start = Store.millis(Store.date(end - (last - 1) * 24 * 3600_000L).substring(0, 10) + "T00:00:00+0700");
        TreeMap<String, List<JsonObject>> byDay = new TreeMap<>();
        for (JsonObject x : sales(n, packId)) {
            long at = Store.millis(s(x, "buy_at"));
            if (at < start || at > end) continue;
            byDay.computeIfAbsent(Store.date(at).substring(0, 10), k -> new ArrayList<>()).add(x);
        }
        JsonArray stats = new JsonArray(), packIds = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        byDay.forEach((day, list) -> {
            JsonObject o = total(list, new JsonObject());
            o.addProperty("count", list.size());
            o.addProperty("date", day + "T00:00:00+0700");
            stats.add(o);
            all.addAll(list);
        });
        for (JsonObject p : db.where("packs", p -> i(p, "story_id") == i(n, "id") && (packId == 0 || i(p, "pack_id") == packId))) packIds.add(i(p, "pack_id"));
        JsonObject data = total(all, new JsonObject());
        data.addProperty("count", all.size());
        data.addProperty("start_date", Store.date(start));
        data.addProperty("end_date", Store.date(end));
        data.add("pack_ids", packIds);
        data.add("stats", stats);
        return Reply.ok(data);
    }

    // ---- packs ----

    private JsonObject ownPack(Req req) {
        JsonObject n = writer.own(req), p = db.first("packs", x -> i(x, "story_id") == i(n, "id") && i(x, "pack_id") == req.var("pid") && !b(x, "pack_delete"));
        if (p == null) throw Reply.notFound("Pack");
        return p;
    }

    /** The novel's packs as PackDataItem reads them (camelCase), with what each has earned. */
    private Reply packs(Req req) {
        JsonObject n = writer.own(req);
        JsonArray list = new JsonArray();
        for (JsonObject p : db.where("packs", x -> i(x, "story_id") == i(n, "id") && !b(x, "pack_delete"))) {
            List<JsonObject> sold = WriterRoutes.salesOf(db, p);
            JsonArray state = p.getAsJsonArray("state"), chapters = p.getAsJsonArray("chapter_list");
            JsonObject o = new JsonObject(), range = new JsonObject(), price = new JsonObject();
            o.addProperty("id", i(p, "pack_id"));
            o.addProperty("title", s(p, "name"));
            o.addProperty("description", s(p, "tagline"));
            o.addProperty("price", i(p, "price"));
            o.addProperty("state", state.size() == 0 ? "" : state.get(0).getAsString());
            o.addProperty("totalEarning", sold.stream().mapToInt(x -> i(x, "total_coin")).sum());
            o.addProperty("totalSold", sold.size());
            o.addProperty("totalChapter", i(p, "chapter_total"));
            o.addProperty("totalCharacter", i(p, "character_total"));
            o.add("categoryMain", n.get("category_main"));
            o.add("categorySub", n.get("category_sub"));
            int from = Integer.MAX_VALUE, to = 0;
            for (JsonElement c : chapters) {
                from = Math.min(from, c.getAsInt());
                to = Math.max(to, c.getAsInt());
            }
            range.addProperty("from", chapters.size() == 0 ? 0 : from);
            range.addProperty("to", to);
            o.add("chapterRange", range);
            price.addProperty("priceOriginal", i(p, "price_original"));
            price.addProperty("priceDiscount", i(p, "price_discount"));
            o.add("priceInfo", price);
            o.addProperty("createdAt", s(p, "datetime_create"));
            o.addProperty("updatedAt", s(p, "datetime_update"));
            if (state.contains(new JsonPrimitive("approved"))) o.addProperty("approvedAt", s(p, "datetime_update"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** A pack's states, newest first (the app shows the first). */
    private static void push(JsonObject p, String state) {
        JsonArray states = new JsonArray();
        states.add(state);
        states.addAll(p.getAsJsonArray("state"));
        p.add("state", states);
    }

    /** A pack on sale stops selling (it stays, "deleted"); any other pack is removed. */
    private Reply delete(Req req) {
        JsonObject p = ownPack(req);
        JsonArray state = p.getAsJsonArray("state");
        p.addProperty("datetime_update", Store.now());
        if (b(p, "selling")) {
            state.remove(new JsonPrimitive("selling"));
            push(p, "deleted");
            p.addProperty("selling", false);
            p.addProperty("stop_selling", 1);
            return Reply.ok(new JsonArray(), "ปิดการขายแพ็กเกจแล้ว");
        }
        p.addProperty("pack_delete", true);
        return Reply.ok(new JsonArray(), "ลบแพ็กเกจแล้ว");
    }

    /** An approved pack goes on sale; one not yet approved is refused. */
    private Reply publish(Req req) {
        JsonObject p = ownPack(req);
        JsonArray state = p.getAsJsonArray("state");
        if (!state.contains(new JsonPrimitive("approved"))) throw new Reply.Fail(400, "not_approved", "แพ็กเกจนี้ยังไม่ผ่านการตรวจสอบ");
        state.remove(new JsonPrimitive("deleted"));
        if (!state.contains(new JsonPrimitive("selling"))) push(p, "selling");
        p.addProperty("selling", true);
        p.addProperty("draft", false);
        p.addProperty("stop_selling", 0);
        p.addProperty("datetime_update", Store.now());
        return Reply.ok(new JsonObject(), "เปิดขายแพ็กเกจแล้ว");
    }

    // ---- the sales list ----

    /** A page of the novel's sales (pack_id 0: every pack), newest first, each buyer as the users have them. */
    private Reply transactions(Req req) {
        JsonObject n = writer.own(req);
        int packId = req.intParam("pack_id", 0);
        List<JsonObject> sold = WriterRoutes.sorted(sales(n, packId), "buy_at", true);
        JsonArray list = new JsonArray();
        for (JsonObject x : Store.page(sold, req.intParam("page", 1), db.setting("page_size"))) {
            JsonObject u = db.byId("users", i(x, "buyer_user_id")), p = pack(x);
            JsonObject o = new JsonObject(), buyer = new JsonObject(), novel = new JsonObject();
            buyer.addProperty("username", s(u, "username"));
            buyer.addProperty("thumbnail", s(u, "thumb"));
            novel.addProperty("title", s(n, "title"));
            novel.addProperty("thumbnail", s(n, "thumb"));
            o.addProperty("pack_name", s(p, "name"));
            o.add("datetime", x.get("buy_at"));
            o.add("buyer", buyer);
            o.add("novel", novel);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", sold.size());
        data.add("list", list);
        return Reply.ok(data);
    }
}

// Stand-in for the shop's server, written for this app: the catalogue (home page, categories, product
// lists, product detail with variations, offers, search), favourites and the about and FAQ texts.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Data.fail;
import static backend.Data.m;
import static backend.Data.ok;

class ShopApi {

    private final Server server;
    private final Data d;

    ShopApi(Server server, Data data) {
        this.server = server;
        this.d = data;
    }

    void register(Map<String, Server.Api> r) {
        r.put("home", this::home);
        r.put("home/get_category_list", this::categories);
        r.put("home/get_sub_category_list", this::subCategories);
        r.put("home/get_offer_list", this::offers);
        r.put("product/get_products_list", this::products);
        r.put("product/get_brand_product_list", this::brandProducts);
        r.put("product/get_product_info", this::detail);
        r.put("product/toggle_favourite", this::toggleFavourite);
        r.put("user/get_favourites", this::favourites);
        r.put("product/search_suggestions", this::suggestions);
        r.put("product/search_product", this::search);
        r.put("cms/about_us", q -> ok("About us", d.seed.about.get("content")));
        r.put("cms/faqs", this::faqs);
    }

    /** Express delivery runs between the express_from and express_to settings ("HH:mm"). */
    boolean expressOpen(String time) {
        if (time.length() < 5) return false;
        String t = time.substring(0, 5);
        return t.compareTo(d.setting("express_from")) >= 0 && t.compareTo(d.setting("express_to")) < 0;
    }

    private List<Data.Product> inStore(String storeId) {
        List<Data.Product> out = new ArrayList<>();
        for (Data.Product p : d.products.values()) if (d.inStore(p, storeId)) out.add(p);
        return out;
    }

    private Map<String, Object> categoryJson(Data.Category c) {
        List<Object> subs = new ArrayList<>();
        for (Data.Category s : c.subcategories) {
            subs.add(m("sub_category_id", s.sub_category_id, "sub_category_name", s.sub_category_name,
                    "sub_category_image", server.imageUrl(s.image)));
        }
        return m("category_id", c.category_id, "category_name", c.category_name,
                "category_image", server.imageUrl(c.image),
                "sub_exist", c.subcategories.isEmpty() ? "0" : "1", "sub_categories", subs);
    }

    private List<Object> categoryList() {
        List<Object> out = new ArrayList<>();
        for (Data.Category c : d.seed.categories) out.add(categoryJson(c));
        return out;
    }

    private Map<String, Object> slideJson(Data.Slide s, boolean banner) {
        Data.Category c = d.category(s.category_id);
        return m(banner ? "banner_name" : "slider_name", banner ? s.banner_name : s.slider_name,
                "slider_image", server.imageUrl(s.image), "target", s.target,
                "product_id", s.product_id, "product_attrb_id", s.product_attrb_id, "category_id", s.category_id,
                "sub_exist", c != null && !c.subcategories.isEmpty() ? "1" : "0");
    }

    /** Home page of a store: sliders, banners, categories, new arrivals, express (while open), offers, previous orders. */
    private Object home(Server.Req r) {
        Data.User u = d.user(r);
        String store = r.f("store_id");
        if (d.store(store) == null) return fail("Please choose a store");
        List<Data.Product> all = inStore(store);
        List<Data.Product> arrivals = new ArrayList<>(), express = new ArrayList<>(), offers = new ArrayList<>();
        for (Data.Product p : all) {
            if (p.new_arrival) arrivals.add(p);
            if (p.express && expressOpen(r.f("current_time"))) express.add(p);
            if (Data.onOffer(Data.main(p))) offers.add(p);
        }
        arrivals.sort(Comparator.comparing((Data.Product p) -> p.added).reversed());
        List<Object> slider = new ArrayList<>(), banner = new ArrayList<>(), prev = new ArrayList<>();
        for (Data.Slide s : d.seed.sliders) slider.add(slideJson(s, false));
        for (Data.Slide s : d.seed.banners) banner.add(slideJson(s, true));
        if (u != null) {
            for (String attr : d.orderedAttrs(u)) {
                Data.Variation v = d.variations.get(attr);
                if (v != null && d.inStore(v.product, store)) prev.add(d.productJson(v, u));
            }
        }
        Map<String, Data.CartItem> cart = d.cart(d.cartKey(r, u));
        return ok("Home", m("slider", slider, "banner", banner, "categories", categoryList(),
                "new_arrivals", d.productList(arrivals, u), "express_products", d.productList(express, u),
                "offers", d.productList(offers, u), "prev_orders", prev,
                "totalProducts", String.valueOf(d.count(cart))));
    }

    private Object categories(Server.Req r) {
        d.user(r);
        return ok("Categories", categoryList());
    }

    /** The subcategories of a category, in the category shape (their ids open product lists). */
    private Object subCategories(Server.Req r) {
        d.user(r);
        Data.Category c = d.category(r.f("category_id"));
        if (c == null) return fail("Category not found");
        List<Object> out = new ArrayList<>();
        for (Data.Category s : c.subcategories) {
            out.add(m("category_id", s.sub_category_id, "category_name", s.sub_category_name,
                    "category_image", server.imageUrl(s.image), "sub_exist", "0"));
        }
        return ok("Subcategories", out);
    }

    private Object offers(Server.Req r) {
        Data.User u = d.user(r);
        if (d.store(r.f("store_id")) == null) return fail("Please choose a store");
        List<Data.Product> out = new ArrayList<>();
        for (Data.Product p : inStore(r.f("store_id"))) if (Data.onOffer(Data.main(p))) out.add(p);
        return ok("Offers", d.productList(out, u));
    }

    /** page and limit as text; "0" limit means all. */
    private List<Data.Product> page(List<Data.Product> list, Server.Req r) {
        int limit = Data.integer(r.f("limit"), 0), pg = Data.integer(r.f("page"), 0);
        if (limit <= 0) return list;
        int from = Math.min(list.size(), pg * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    /**
     * Products of a store: by category (a category id or a subcategory id) and subcategory;
     * express_delivery "1" keeps express products; promotional "1" is the list across all categories.
     */
    private Object products(Server.Req r) {
        Data.User u = d.user(r);
        String store = r.f("store_id"), cat = r.f("category_id"), sub = r.f("sub_category_id");
        if (d.store(store) == null) return fail("Please choose a store");
        boolean allCategories = cat.isEmpty() || cat.equals("0") || "1".equals(r.f("promotional"));
        boolean expressOnly = "1".equals(r.f("express_delivery"));
        List<Data.Product> list = new ArrayList<>();
        for (Data.Product p : inStore(store)) {
            if (!allCategories && !cat.equals(p.category_id) && !cat.equals(p.sub_category_id)) continue;
            if (!sub.isEmpty() && !sub.equals("0") && !sub.equals(p.sub_category_id)) continue;
            if (expressOnly && !p.express) continue;
            list.add(p);
        }
        List<Object> subs = new ArrayList<>();
        Data.Category c = allCategories ? null : d.category(cat);
        if (c != null) {
            for (Data.Category s : c.subcategories) {
                subs.add(m("sub_category_id", s.sub_category_id, "sub_category_name", s.sub_category_name));
            }
        }
        return ok("Products", m("products", d.productList(page(list, r), u), "sub_categories", subs,
                "products_count", String.valueOf(d.count(d.cart(d.cartKey(r, u))))));
    }

    /**
     * Products of a brand, or of every brand for brand_id "0" (any store); products_count is the
     * cart count, as the brand lists read it.
     */
    private Object brandProducts(Server.Req r) {
        Data.User u = d.user(r);
        boolean all = r.f("brand_id").equals("0");
        if (!all && d.brand(r.f("brand_id")) == null) return fail("Brand not found");
        List<Data.Product> list = new ArrayList<>();
        for (Data.Product p : d.products.values()) if (all || p.brand_id.equals(r.f("brand_id"))) list.add(p);
        return ok("Products", m("products", d.productList(page(list, r), u), "sub_categories", new ArrayList<>(),
                "products_count", String.valueOf(d.count(d.cart(d.cartKey(r, u))))));
    }

    /**
     * One product: the variation named by product_attrib_id, else the one whose attribute value was
     * picked (sel_attrib_value_id; the value ids are the variations' ids), else the first in stock.
     */
    private Object detail(Server.Req r) {
        Data.User u = d.user(r);
        Data.Product p = d.products.get(r.f("product_id"));
        if (p == null) return fail("Product not found");
        Data.Variation v = d.variations.get(r.f("product_attrib_id"));
        if (v == null || v.product != p) v = d.variations.get(r.f("sel_attrib_value_id"));
        if (v == null || v.product != p) v = Data.main(p);
        Map<String, Object> prod = d.productJson(v, u);
        prod.put("whole_product_required", "");
        prod.put("net_quntity", "");
        prod.put("base_unit", "");
        prod.put("base_gram", "");
        prod.put("is_inactive", d.inStore(p, r.f("store_id")) ? "0" : "1");
        prod.put("URL", server.base + "pt/" + p.name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + "/" + p.product_id);
        List<Object> values = new ArrayList<>();
        for (Data.Variation x : p.variations) {
            values.add(m("attribute_value_id", x.product_attrb_id, "attribute_value_name", x.value,
                    "attribute_value_color", "", "available", x.stock > 0 ? "1" : "0",
                    "selected", x == v ? "1" : "0"));
        }
        List<Object> attrs = new ArrayList<>();
        attrs.add(m("attribute_id", p.attribute_id, "attribute_name", d.seed.attributes.get(p.attribute_id),
                "attribute_value_in", "1", "selected_attribute_value_id", v.product_attrb_id,
                "attribute_values", values));
        List<Data.Product> related = new ArrayList<>();
        for (Data.Product x : inStore(r.f("store_id"))) {
            if (x != p && x.category_id.equals(p.category_id) && related.size() < 6) related.add(x);
        }
        return ok("Product", m("product", prod, "related_products", d.productList(related, u),
                "product_attribute_list", attrs, "selected_attrib_value_id", v.product_attrb_id,
                "currency", d.setting("currency")));
    }

    /** Adds the product attribute to the user's favourites, or removes it when it is there. */
    private Object toggleFavourite(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Variation v = d.variations.get(r.f("product_attribute_id"));
        if (v == null || !v.product.product_id.equals(r.f("product_id"))) return fail("Product not found");
        if (u.favourites.remove(v.product_attrb_id)) return ok("Removed from favourites", null);
        u.favourites.add(v.product_attrb_id);
        return ok("Added to favourites", null);
    }

    private Object favourites(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        List<Object> out = new ArrayList<>();
        for (String attr : u.favourites) {
            Data.Variation v = d.variations.get(attr);
            if (v != null) out.add(d.productJson(v, u));
        }
        return ok("Favourites", out);
    }

    private boolean matches(Data.Product p, String key) {
        Data.Category c = d.category(p.category_id);
        Data.Brand b = d.brand(p.brand_id);
        return p.name.toLowerCase().contains(key)
                || (c != null && c.category_name.toLowerCase().contains(key))
                || (b != null && b.brand_name.toLowerCase().contains(key));
    }

    /** Product names ("P") and category names ("C") that contain the keyword. */
    private Object suggestions(Server.Req r) {
        d.user(r);
        String key = r.f("keyword").toLowerCase();
        List<Object> out = new ArrayList<>();
        if (key.isEmpty()) return ok("Suggestions", out);
        for (Data.Product p : inStore(r.f("store_id"))) {
            if (p.name.toLowerCase().contains(key)) {
                out.add(m("result_type", "P", "product_id", p.product_id, "product_name", p.name, "category_name", ""));
            }
        }
        for (Data.Category c : d.seed.categories) {
            if (c.category_name.toLowerCase().contains(key)) {
                out.add(m("result_type", "C", "category_id", c.category_id, "product_name", "", "category_name", c.category_name));
            }
        }
        return ok("Suggestions", out.size() > 10 ? out.subList(0, 10) : out);
    }

    /** Products of the store whose name, category or brand contains the keyword. */
    private Object search(Server.Req r) {
        Data.User u = d.user(r);
        String key = r.f("keyword").toLowerCase();
        if (key.isEmpty()) return fail("Please enter a word to search for");
        List<Data.Product> list = new ArrayList<>();
        for (Data.Product p : inStore(r.f("store_id"))) if (matches(p, key)) list.add(p);
        return ok(list.isEmpty() ? "No products found" : "Products", d.productList(list, u));
    }

    private Object faqs(Server.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> f : d.seed.faqs) {
            out.add(m("faq_id", f.get("faq_id"), "title", f.get("question"), "description", "<p>" + f.get("answer") + "</p>"));
        }
        return ok("FAQ", out);
    }
}

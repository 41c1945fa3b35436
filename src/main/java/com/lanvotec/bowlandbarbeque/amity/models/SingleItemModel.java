/*
 * Mutable holder for one item's values, all kept as Strings. It is filled either at once through
 * the 20-argument constructor, or field by field through setters after the no-argument
 * constructor. Each getter returns whatever was last stored, with no conversion, so prices, counts
 * and yes/no flags stay as text for callers to parse.
 */
package com.lanvotec.bowlandbarbeque.amity.models;

public class SingleItemModel {

    private String title;
    private String id;
    private String sku;
    private String price;
    private String regular_price;
    private String sale_price;
    /**
     * Counts and ratings are text. Parsing is left to callers, and Integer.parseInt on a null
     * stock_quantity throws NumberFormatException.
     */
    private String stock_quantity;
    /**
     * This field and the other yes/no fields (purchaseable, visible, shipping_required,
     * shipping_taxable, reviews_allowed) are Strings, not booleans. Boolean.parseBoolean reads
     * only "true", in any case, as true, so stored text such as "1" or "yes" would read as false.
     */
    private String in_stock;
    private String purchaseable;
    private String visible;
    private String weight;
    private String shipping_required;
    private String shipping_taxable;
    private String description;
    private String short_description;
    private String reviews_allowed;
    private String average_rating;
    private String rating_count;
    private String featured_src;
    /**
     * images is one String, not a list; how several images are packed into it is up to the code
     * that writes and reads it.
     */
    private String images;


    /**
     * Leaves every field null until the matching setter is called; the getters then return null.
     */
    public SingleItemModel() {
    }

    /**
     * Arguments are assigned in declaration order with no checks. All 20 are Strings, so swapping
     * two of them, such as price and regular_price, compiles and goes unnoticed until the values
     * are read.
     */
    public SingleItemModel(String title, String id, String sku, String price, String regular_price, String sale_price, String stock_quantity, String in_stock, String purchaseable, String visible, String weight, String shipping_required, String shipping_taxable, String description, String short_description, String reviews_allowed, String average_rating, String rating_count, String featured_src, String images) {
        this.title = title;
        this.id = id;
        this.sku = sku;
        this.price = price;
        this.regular_price = regular_price;
        this.sale_price = sale_price;
        this.stock_quantity = stock_quantity;
        this.in_stock = in_stock;
        this.purchaseable = purchaseable;
        this.visible = visible;
        this.weight = weight;
        this.shipping_required = shipping_required;
        this.shipping_taxable = shipping_taxable;
        this.description = description;
        this.short_description = short_description;
        this.reviews_allowed = reviews_allowed;
        this.average_rating = average_rating;
        this.rating_count = rating_count;
        this.featured_src = featured_src;
        this.images = images;
    }




    /**
     * Each getter returns the stored reference as is, or null if nothing was set. Each setter
     * overwrites the field with no check, so passing null clears the value.
     */
    public String gettitle()
    {
        return title;
    }

    public void settitle(String title)
    {
        this.title = title;
    }

    public String getid()
    {
        return id;
    }

    /**
     * The id here is a String, unlike the int id in Order, so two item ids must be compared with
     * equals and not with ==.
     */
    public void setid(String id)
    {
        this.id = id;
    }


    public String getsku()
    {
        return sku;
    }

    public void setsku(String sku)
    {
        this.sku = sku;
    }

    public String getprice()
    {
        return price;
    }

    /**
     * price, regular_price and sale_price are separate fields, and setting one leaves the other
     * two unchanged.
     */
    public void setprice(String price)
    {
        this.price = price;
    }

    public String getregular_price()
    {
        return regular_price;
    }

    public void setregular_price(String regular_price)
    {
        this.regular_price = regular_price;
    }

    public String getsale_price()
    {
        return sale_price;
    }

    public void setsale_price(String sale_price)
    {
        this.sale_price = sale_price;
    }

    public String getstock_quantity()
    {
        return stock_quantity;
    }

    public void setstock_quantity(String stock_quantity)
    {
        this.stock_quantity = stock_quantity;
    }

    public String getin_stock()
    {
        return in_stock;
    }

    public void setin_stock(String in_stock)
    {
        this.in_stock = in_stock;
    }

    public String getpurchaseable()
    {
        return purchaseable;
    }

    public void setpurchaseable(String purchaseable)
    {
        this.purchaseable = purchaseable;
    }

    public String getvisible()
    {
        return visible;
    }

    public void setvisible(String visible)
    {
        this.visible = visible;
    }

    public String getweight()
    {
        return weight;
    }

    public void setweight(String weight)
    {
        this.weight = weight;
    }

    public String getshipping_required()
    {
        return shipping_required;
    }

    public void setshipping_required(String shipping_required)
    {
        this.shipping_required = shipping_required;
    }

    public String getshipping_taxable()
    {
        return shipping_taxable;
    }

    public void setshipping_taxable(String shipping_taxable)
    {
        this.shipping_taxable = shipping_taxable;
    }

    public String getdescription()
    {
        return description;
    }

    public void setdescription(String description)
    {
        this.description = description;
    }

    public String getshort_description()
    {
        return short_description;
    }

    public void setshort_description(String short_description)
    {
        this.short_description = short_description;
    }

    public String getreviews_allowed()
    {
        return reviews_allowed;
    }

    public void setreviews_allowed(String reviews_allowed)
    {
        this.reviews_allowed = reviews_allowed;
    }

    public String getaverage_rating()
    {
        return average_rating;
    }

    public void setaverage_rating(String average_rating)
    {
        this.average_rating = average_rating;
    }

    public String getrating_count()
    {
        return rating_count;
    }

    public void setrating_count(String rating_count)
    {
        this.rating_count = rating_count;
    }

    /**
     * The address as stored, with its scheme kept.
     */
    public String getfeatured_src()
    {
        return featured_src;
    }


    /**
     * The value is stored unchanged.
     */
    public void setfeatured_src(String featured_src)
    {
        this.featured_src = featured_src;
    }


    public String getimages()
    {
        return images;
    }

    /**
     * The whole stored String is replaced; there is no append. To add an image, a caller must
     * build the full new value first.
     */
    public void setimages(String images)
    {
        this.images = images;
    }
}

/*
 * Holds one immutable car model entry: the brand id, name and description, and the model's id,
 * name, description, year and a link. ModelsParser builds one for each auto element of the XML
 * data. The activities filter on the brand id, search the text fields and open the url when a row
 * is picked.
 */
package com.garvania;

public class Model {

    /**
     * Compared with the brand id that a brand button sends, to choose the models ModelsActivity
     * lists.
     */
    private final int id_brand;
    private final String brand_name;
    private final String brand_description;
    private final int id_model;
    private final String id_model_name;
    private final String id_model_description;
    private final String id_model_year;
    private final String url;

    public Model(int id_brand, String brand_name, String brand_description, int id_model,
                 String id_model_name, String id_model_description, String id_model_year,
                 String url) {
        this.id_brand = id_brand;
        this.brand_name = brand_name;
        this.brand_description = brand_description;
        this.id_model = id_model;
        this.id_model_name = id_model_name;
        this.id_model_description = id_model_description;
        this.id_model_year = id_model_year;
        this.url = url;
    }

    public int getId_brand() {
        return id_brand;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_description() {
        return brand_description;
    }

    public int getId_model() {
        return id_model;
    }

    public String getId_model_name() {
        return id_model_name;
    }

    public String getId_model_description() {
        return id_model_description;
    }

    public String getId_model_year() {
        return id_model_year;
    }

    public String getUrl() {
        return url;
    }

}

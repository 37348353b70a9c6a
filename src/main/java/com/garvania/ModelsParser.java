/*
 * Reads car model entries from an XML pull parser into an in-memory list, then serves them whole
 * or filtered by brand id. parse walks the events once and remembers the last text node. When a
 * matching child end tag closes inside an auto element, it copies that text into a field. The end
 * of an auto element turns the collected fields into a Model. getModels reads the list afterwards.
 */
package com.garvania;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ModelsParser {

    /**
     * The list only grows: each parse call appends, so parsing twice keeps both sets.
     */
    private final ArrayList<Model> models;

    public ModelsParser() {
        this.models = new ArrayList<>();
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    /**
     * A linear scan that returns a new list, empty when no model carries the brand id.
     */
    public ArrayList<Model> getModels(int id_brand) {
        ArrayList<Model> list = new ArrayList<>();
        for (Model model : models)
            if (model.getId_brand() == id_brand)
                list.add(model);
        return list;
    }

    /**
     * Returns false if any exception is thrown, for example a non-numeric id_brand; models added
     * before that point stay in the list.
     */
    public boolean parse(XmlPullParser xml) {
        boolean insideAuto = false;
        int id_brand = 0;
        String brand_name = "", brand_description = "";
        int id_model = 0;
        String id_model_name = "", id_model_description = "", id_model_year = "";
        String url = "";
        String text = "";
        try {
            // Starts from the parser's current event, so the caller must hand it in unread.
            int eventType = xml.getEventType();
            String tagName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tagName = xml.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("auto".equalsIgnoreCase(tagName))
                            insideAuto = true;
                        break;

                    case XmlPullParser.TEXT:
                        // Holds the last text seen: for <id_model>7</id_model> the TEXT event
                        // stores "7" and the following END_TAG parses it into id_model.
                        text = xml.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        // End tags outside an auto element are ignored, and tag names are matched
                        // without regard to case.
                        if (insideAuto) {

                            if ("auto".equalsIgnoreCase(tagName)) {
                                models.add(new Model(id_brand, brand_name, brand_description,
                                        id_model, id_model_name, id_model_description, id_model_year,
                                        url));
                                insideAuto = false;
                            }

                            else if ("id_brand".equalsIgnoreCase(tagName))
                                id_brand = Integer.parseInt(text);
                            else if ("brand_name".equalsIgnoreCase(tagName))
                                brand_name = text;
                            else if ("brand_dscr".equalsIgnoreCase(tagName))
                                brand_description = text;

                            else if ("id_model".equalsIgnoreCase(tagName))
                                id_model = Integer.parseInt(text);
                            else if ("id_model_name".equalsIgnoreCase(tagName))
                                id_model_name = text;
                            else if ("id_model_dscr".equalsIgnoreCase(tagName))
                                id_model_description = text;
                            else if ("id_model_year".equalsIgnoreCase(tagName))
                                id_model_year = text;

                            else if ("url".equalsIgnoreCase(tagName))
                                url = text;

                        }
                        break;

                    default:
                        break;

                }
                eventType = xml.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}

package com.mivira.recipe.models;

import java.util.List;

/**
 * Gson model of a searchdetails.php reply: the details of one recipe, with ingredients and steps
 * each given as one string joined by "&lt;br&gt;".
 */
public class NewArrivalModel {

    /**
     * Gson maps by field name, so every field name here must match the reply's key exactly as it
     * stands.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String imageurl;
        private String tduration;
        private String ingradiants;
        private String description;
        /**
         * fav, servings and tduration stay strings as sent; nothing here turns them into numbers.
         */
        private String fav;
        private String servings;

        public String getName() {
            return name;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getTduration() {
            return tduration;
        }

        public String getIngradiants() {
            return ingradiants;
        }

        public String getDescription() {
            return description;
        }

        public String getFav() {
            return fav;
        }

        public String getServings() {
            return servings;
        }
    }
}

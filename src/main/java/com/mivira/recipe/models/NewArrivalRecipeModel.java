package com.mivira.recipe.models;

import java.util.List;

/**
 * Gson model of a search.php reply: one entry per hit, with its id, image (source) and title
 * (qsource).
 */
public class NewArrivalRecipeModel {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * Gson maps by field name, so source and qsource must keep the reply's key names.
         */
        private String source;
        private String qsource;

        public String getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getQsource() {
            return qsource;
        }
    }
}

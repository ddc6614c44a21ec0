/*
 * Gson-mapped model of a search-suggestion reply: a status flag, an error message and a data block
 * holding separate keyword and recipe suggestion groups. Each group carries text, offset, length
 * and a list of scored options, and recipe options add a payload of item id, title and thumbnail.
 * Every class has two static parsers that build a fresh Gson and map a JSON string into one
 * instance or into an ArrayList of instances. Gson fills the private fields by reflection,
 * matching field names to JSON keys, so renaming a field changes which key it reads.
 */
package com.mivira.recipe.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionResponse {


    /**
     * Gson leaves this false when the key is absent, because the implicit no-argument constructor
     * runs first and sets the default.
     */
    private boolean status;
    private String errormsg;
    /**
     * Null when the reply has no data key, so callers must check it before reading keyword or
     * recipe.
     */
    private DataBean data;

    public static List<SearchSuggestionResponse> arraySearchSuggestionResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
        // otherwise drop, so Gson builds SearchSuggestionResponse elements instead of generic
        // maps.
        Type listType = new TypeToken<ArrayList<SearchSuggestionResponse>>() {
        }.getType();

        // Returns null for null input and throws JsonSyntaxException on malformed JSON; a new Gson
        // is built on each call.
        return new Gson().fromJson(str, listType);
    }

    public static SearchSuggestionResponse objectFromData(String str) {

        // Expects a single JSON object at the top level; a top-level array fails to parse here and
        // needs the list parser above.
        return new Gson().fromJson(str, SearchSuggestionResponse.class);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Holds the two suggestion groups; either one is null when its key is missing from the data
     * object.
     */
    public static class DataBean {

        private KeywordBean keyword;
        private RecipeBean recipe;

        /**
         * Uses the same TypeToken pattern as the outer list parser, with DataBean as the element
         * type.
         */
        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public KeywordBean getKeyword() {
            return keyword;
        }

        public void setKeyword(KeywordBean keyword) {
            this.keyword = keyword;
        }

        public RecipeBean getRecipe() {
            return recipe;
        }

        public void setRecipe(RecipeBean recipe) {
            this.recipe = recipe;
        }

        public static class KeywordBean {

            private String text;
            /**
             * Offset and length are ints, so a missing key reads as 0 rather than null.
             */
            private int offset;
            private int length;
            /**
             * Binds to KeywordBean.OptionsBean, the nearest member class with that name; the list
             * is null, not empty, when the key is missing.
             */
            private List<OptionsBean> options;

            public static List<KeywordBean> arrayKeywordBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<KeywordBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static KeywordBean objectFromData(String str) {

                return new Gson().fromJson(str, KeywordBean.class);
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getOffset() {
                return offset;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            /**
             * A separate type from RecipeBean.OptionsBean despite the same simple name; it carries
             * only score and text, with no payload.
             */
            public static class OptionsBean {

                private int score;
                private String text;

                public static List<OptionsBean> arrayOptionsBeanFromData(String str) {

                    Type listType = new TypeToken<ArrayList<OptionsBean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public static OptionsBean objectFromData(String str) {

                    return new Gson().fromJson(str, OptionsBean.class);
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * Mirrors KeywordBean field for field, but its options list resolves to
         * RecipeBean.OptionsBean, which adds a payload.
         */
        public static class RecipeBean {

            private String text;
            private int offset;
            private int length;
            /**
             * Inside RecipeBean the simple name OptionsBean means RecipeBean.OptionsBean, so these
             * options also parse payload objects.
             */
            private List<OptionsBean> options;

            public static List<RecipeBean> arrayRecipeBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<RecipeBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static RecipeBean objectFromData(String str) {

                return new Gson().fromJson(str, RecipeBean.class);
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getOffset() {
                return offset;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            public static class OptionsBean {

                private int score;
                private String text;
                /**
                 * Stays null when an option has no payload object in the JSON.
                 */
                private PayloadBean payload;

                public static List<OptionsBean> arrayOptionsBeanFromData(String str) {

                    Type listType = new TypeToken<ArrayList<OptionsBean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public static OptionsBean objectFromData(String str) {

                    return new Gson().fromJson(str, OptionsBean.class);
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public PayloadBean getPayload() {
                    return payload;
                }

                public void setPayload(PayloadBean payload) {
                    this.payload = payload;
                }

                /**
                 * All three values are kept as strings exactly as they arrive; nothing here parses
                 * or checks them.
                 */
                public static class PayloadBean {

                    private String itemid;
                    private String title;
                    private String thumb;

                    public static List<PayloadBean> arrayPayloadBeanFromData(String str) {

                        Type listType = new TypeToken<ArrayList<PayloadBean>>() {
                        }.getType();

                        return new Gson().fromJson(str, listType);
                    }

                    public static PayloadBean objectFromData(String str) {

                        return new Gson().fromJson(str, PayloadBean.class);
                    }

                    public String getItemid() {
                        return itemid;
                    }

                    public void setItemid(String itemid) {
                        this.itemid = itemid;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public void setThumb(String thumb) {
                        this.thumb = thumb;
                    }
                }
            }
        }
    }
}

/*
 * Holds a list of HomeBannerItem, each carrying a Feed, a RecommendClass with its TeacherInfo, or
 * both fields, as nothing here restricts them. The nested classes are inner, not static, so each
 * instance holds a reference to its enclosing object and can only be created through one. Java
 * serialization of an item therefore also writes its enclosing HomeBanner, and a TeacherInfo
 * writes its RecommendClass and item; every level implements Serializable, which this requires.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Feed;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the home banner: its items (feeds or recommended classes).
 */
public class HomeBanner implements Serializable {

    /**
     * null until set.
     */
    private List<HomeBannerItem> list;

    /**
     * A banner item. feedType "999" marks the "load more" item; recommendType tells a class
     * (recommendClass) from a feed; dateCode is the day as yyyyMMdd.
     */
    public class HomeBannerItem implements Serializable {
        private String feedId;
        /**
         * Kept as text, so the "load more" marker is the string "999", not a number.
         */
        private String feedType;
        private String recommendType;
        /**
         * Stored as text; no parsing or validation of the yyyyMMdd form happens here.
         */
        private String dateCode;
        /**
         * Both this and recommendClass may be set at once; nothing here enforces that only one is.
         */
        private Feed feed;
        private RecommendClass recommendClass;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getFeedType() {
            return feedType;
        }

        public void setFeedType(String feedType) {
            this.feedType = feedType;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        public String getDateCode() {
            return dateCode;
        }

        public void setDateCode(String dateCode) {
            this.dateCode = dateCode;
        }

        public Feed getFeed() {
            return feed;
        }

        public void setFeed(Feed feed) {
            this.feed = feed;
        }

        public RecommendClass getRecommendClass() {
            return recommendClass;
        }

        public void setRecommendClass(RecommendClass recommendClass) {
            this.recommendClass = recommendClass;
        }

        /** A recommended tattoo class (课程): its id, title, cover and teacher. */
        public class RecommendClass implements Serializable {
            /**
             * Named _id to match the data key as it stands, so its accessors are get_id and
             * set_id.
             */
            private String _id;
            private String title;
            private String cover;
            private TeacherInfo teacherInfo;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public TeacherInfo getTeacherInfo() {
                return teacherInfo;
            }

            public void setTeacherInfo(TeacherInfo teacherInfo) {
                this.teacherInfo = teacherInfo;
            }

            /**
             * Inner to RecommendClass, so creating one needs a RecommendClass, which in turn needs
             * an item and a HomeBanner.
             */
            public class TeacherInfo implements Serializable {
                private String name;
                private String cover;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }
            }
        }
    }

    public List<HomeBannerItem> getList() {
        return list;
    }

    public void setList(List<HomeBannerItem> list) {
        this.list = list;
    }

}

/*
 * Models the payload of an announcement query as a tree of beans: the response holds one Data,
 * Data holds an AnnouncementInfoDTO plus ctime and polling fields, and that DTO holds one
 * AnnouncementImgDTO with two picture strings. Every level is a plain mutable bean whose setters
 * store whatever they get, null included, with no validation. Each level's toString embeds the
 * next level's toString, so printing the response dumps the whole tree.
 */
package com.common.common.announcement.net;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Only adds the data payload to what NetResultBean provides.
 */
@Keep
public class AnnouncementGetInfoResponse extends NetResultBean {
    /**
     * Null until setData is called; getData returns that null as is, and toString prints it as
     * "data=null".
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnnouncementGetInfoResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Serializable so a Data graph can be written with Java serialization, which works because
     * every field is a primitive, a String or another Serializable DTO; with no serialVersionUID
     * declared, adding or removing fields changes the computed one and older serialized data fails
     * to load.
     */
    @Keep
    public static class Data implements Serializable {

        /**
         * Nothing creates a default DTO, so this stays null until set and callers of the getter
         * must handle null.
         */
        private AnnouncementInfoDTO announcementInfoDTO;
        private long ctime = 0L;
        /**
         * The getter is isPollingInterface() and the setter setPollingInterface(), while the field
         * itself keeps the "is" prefix; renaming the field changes the name seen by anything that
         * reads fields reflectively.
         */
        private boolean isPollingInterface;
        /**
         * Stored as given; no range or unit is checked or applied here.
         */
        private int pollingInterval;

        public AnnouncementInfoDTO getAnnouncementInfoDTO() {
            return announcementInfoDTO;
        }

        public long getCtime() {
            return ctime;
        }

        public int getPollingInterval() {
            return pollingInterval;
        }

        public boolean isPollingInterface() {
            return isPollingInterface;
        }

        public void setAnnouncementInfoDTO(AnnouncementInfoDTO announcementInfoDTO) {
            this.announcementInfoDTO = announcementInfoDTO;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setPollingInterface(boolean pollingInterface) {
            isPollingInterface = pollingInterface;
        }

        public void setPollingInterval(int pollingInterval) {
            this.pollingInterval = pollingInterval;
        }

        /**
         * Nested objects print through their own toString, so the output contains the full DTO
         * tree, or "null" wherever a child is unset.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("announcementInfoDTO=").append(announcementInfoDTO);
            sb.append(", ctime=").append(ctime);
            sb.append(", isPollingInterface=").append(isPollingInterface);
            sb.append(", pollingInterval=").append(pollingInterval);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Every String field starts as an empty string and every int as 0, so a freshly
         * constructed DTO never returns null strings unless a setter stores null.
         */
        @Keep
        public static class AnnouncementInfoDTO implements Serializable {

            private String announcementContent = "";
            private int announcementFrequencyType = 0;
            /**
             * The only field without an initializer, so unlike the strings it is null until set.
             */
            private AnnouncementImgDTO announcementImgDTO;
            private String announcementLanguage = "";
            private String announcementLanguageCode = "";
            private String announcementName = "";
            private int announcementStyle = 0;
            private String announcementTitle = "";
            private int announcementType = 0;
            private int clickBehavior = 0;
            /**
             * endTime and startTime stay raw strings; nothing in this class parses them or checks
             * their order.
             */
            private String endTime = "";
            /**
             * A plain int defaulting to 0, so an id that was never set cannot be told apart from a
             * real 0.
             */
            private int id = 0;
            private String startTime = "";

            public String getAnnouncementContent() {
                return announcementContent;
            }

            public int getAnnouncementFrequencyType() {
                return announcementFrequencyType;
            }

            public AnnouncementImgDTO getAnnouncementImgDTO() {
                return announcementImgDTO;
            }

            public String getAnnouncementLanguage() {
                return announcementLanguage;
            }

            public String getAnnouncementLanguageCode() {
                return announcementLanguageCode;
            }

            public String getAnnouncementName() {
                return announcementName;
            }

            public int getAnnouncementStyle() {
                return announcementStyle;
            }

            public String getAnnouncementTitle() {
                return announcementTitle;
            }

            public int getAnnouncementType() {
                return announcementType;
            }

            public int getClickBehavior() {
                return clickBehavior;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setAnnouncementContent(String announcementContent) {
                this.announcementContent = announcementContent;
            }

            public void setAnnouncementFrequencyType(int announcementFrequencyType) {
                this.announcementFrequencyType = announcementFrequencyType;
            }

            public void setAnnouncementImgDTO(AnnouncementImgDTO announcementImgDTO) {
                this.announcementImgDTO = announcementImgDTO;
            }

            public void setAnnouncementLanguage(String announcementLanguage) {
                this.announcementLanguage = announcementLanguage;
            }

            public void setAnnouncementLanguageCode(String announcementLanguageCode) {
                this.announcementLanguageCode = announcementLanguageCode;
            }

            public void setAnnouncementName(String announcementName) {
                this.announcementName = announcementName;
            }

            public void setAnnouncementStyle(int announcementStyle) {
                this.announcementStyle = announcementStyle;
            }

            public void setAnnouncementTitle(String announcementTitle) {
                this.announcementTitle = announcementTitle;
            }

            public void setAnnouncementType(int announcementType) {
                this.announcementType = announcementType;
            }

            public void setClickBehavior(int clickBehavior) {
                this.clickBehavior = clickBehavior;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * String fields are wrapped in single quotes and numbers are not, so an empty string
             * shows as '' and a null one as 'null'.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("AnnouncementInfoDTO{");
                sb.append("announcementContent='").append(announcementContent).append('\'');
                sb.append(", announcementFrequencyType=").append(announcementFrequencyType);
                sb.append(", announcementImgDTO=").append(announcementImgDTO);
                sb.append(", announcementLanguage='").append(announcementLanguage).append('\'');
                sb.append(", announcementLanguageCode='").append(announcementLanguageCode).append('\'');
                sb.append(", announcementName='").append(announcementName).append('\'');
                sb.append(", announcementStyle=").append(announcementStyle);
                sb.append(", announcementTitle='").append(announcementTitle).append('\'');
                sb.append(", announcementType=").append(announcementType);
                sb.append(", clickBehavior=").append(clickBehavior);
                sb.append(", endTime='").append(endTime).append('\'');
                sb.append(", id=").append(id);
                sb.append(", startTime='").append(startTime).append('\'');
                sb.append('}');
                return sb.toString();
            }


            /**
             * Both strings start empty and are stored as given; nothing here checks their format
             * or loads anything from them.
             */
            @Keep
            public static class AnnouncementImgDTO implements Serializable {

                private String horizontalScreenPicture = "";
                private String verticalScreenPicture = "";

                public String getHorizontalScreenPicture() {
                    return horizontalScreenPicture;
                }

                public String getVerticalScreenPicture() {
                    return verticalScreenPicture;
                }

                public void setHorizontalScreenPicture(String horizontalScreenPicture) {
                    this.horizontalScreenPicture = horizontalScreenPicture;
                }

                public void setVerticalScreenPicture(String verticalScreenPicture) {
                    this.verticalScreenPicture = verticalScreenPicture;
                }

                @Override
                public String toString() {
                    final StringBuilder sb = new StringBuilder("AnnouncementImgDTO{");
                    sb.append("horizontalScreenPicture='").append(horizontalScreenPicture).append('\'');
                    sb.append(", verticalScreenPicture='").append(verticalScreenPicture).append('\'');
                    sb.append('}');
                    return sb.toString();
                }
            }

        }

    }
}

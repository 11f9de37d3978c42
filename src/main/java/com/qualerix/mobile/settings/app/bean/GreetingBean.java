/*
 * Holds a greeting title and subtitle with a start and an end hour. Instances come from builder():
 * each builder method stores one value and returns the builder, and build passes all four values
 * to the constructor. The public setters still allow a built bean to be changed. Hours that are
 * never set default to 0 and strings to null.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class GreetingBean extends BaseBean {
    /**
     * No range check is made and startHour is not required to come before endHour; both values are
     * stored as given.
     */
    private int startHour;
    private int endHour;
    private String title;
    private String subtitle;

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Package-private; callers in other packages get instances through the builder.
     */
    GreetingBean(int startHour, int endHour, String title, String subtitle) {
        this.startHour = startHour;
        this.endHour = endHour;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static GreetingBeanBuilder builder() {
        return new GreetingBeanBuilder();
    }

    public int getStartHour() {
        return this.startHour;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public static class GreetingBeanBuilder {
        private int startHour;
        private int endHour;
        private String title;
        private String subtitle;

        GreetingBeanBuilder() {
        }

        /**
         * Reads the builder's fields at call time, so startHour(6).endHour(12).build() gives hours
         * 6 and 12 with a null title and subtitle.
         */
        public GreetingBean build() {
            return new GreetingBean(startHour, endHour, title, subtitle);
        }

        public GreetingBeanBuilder startHour(int startHour) {
            this.startHour = startHour;
            return this;
        }

        public GreetingBeanBuilder endHour(int endHour) {
            this.endHour = endHour;
            return this;
        }

        public GreetingBeanBuilder title(String title) {
            this.title = title;
            return this;
        }

        public GreetingBeanBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public String toString() {
            // Shows all four builder fields, including any null strings.
            return "GreetingBean.GreetingBeanBuilder(startHour=" + this.startHour + ", endHour=" + this.endHour + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
        }
    }
}

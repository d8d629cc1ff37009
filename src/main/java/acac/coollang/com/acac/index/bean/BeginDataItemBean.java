/*
 * Plain data holder for one item in the start-shooting list: a modeData header with the round's
 * settings and totals, and the shot values as a string array. SubTotal describes single shots,
 * with score, value, timing, heart rate, oxygen and x/y marks, and a modeData holds them in its
 * subTotals list. There is no logic beyond getters and setters: every field starts at Java's
 * default (null, 0 or false) until a setter runs.
 */
package acac.coollang.com.acac.index.bean;

import java.util.List;

/**
 * 开始射箭Type下ItemBean
 */

public class BeginDataItemBean {
        /**
         * Header for this item. It stays null until setModedata is called.
         */
        private modeData modedata;//模式 数据
        /**
         * Shot values kept as strings. The setter stores the caller's array itself, so later
         * changes to that array show up here.
         */
        private String[] shootData;//射箭数据
    public modeData getModedata() {
        return modedata;
    }

    public void setModedata(modeData modedata) {
        this.modedata = modedata;
    }

    public String[] getShootData() {
        return shootData;
    }

    public void setShootData(String[] shootData) {
        this.shootData = shootData;
    }

    /**
     * Mixes round settings (range, mode style in two languages, specification), tallies (ring, X
     * and ten counts, average) and list state (delete and background flags, next positions).
     */
    public static class modeData {
        private String range;
        private String modeStyle;
        private String modeStyle_en;
        /**
         * The int counters start at 0, so an unset tally reads as zero, not as missing.
         */
        private int ring_nums;
        private int x_nums;
        private int ten_nums;
        private String specification;
        private String sign_specification;
        private String sign_modeStyle;
        private int avg_nums;
        /**
         * Exposed as the bean property "delete" through isDelete and setDelete, not as "isDelete".
         */
        private boolean isDelete;
        private int nextPos;
        /**
         * Exposed as the bean property "bg" through isBg and setBg.
         */
        private boolean isBg;
        private int nextParentPos;
        /**
         * Plain ints with no check between them: nothing stops min from exceeding max.
         */
        private int min;
        private int max;
        /**
         * The getter hands back the stored list itself, so adding to it changes this header
         * directly. It is null until setSubTotals runs.
         */
        private List<SubTotal> subTotals;

        public String getModeStyle_en() {
            return modeStyle_en;
        }

        public void setModeStyle_en(String modeStyle_en) {
            this.modeStyle_en = modeStyle_en;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public List<SubTotal> getSubTotals() {
            return subTotals;
        }

        public void setSubTotals(List<SubTotal> subTotals) {
            this.subTotals = subTotals;
        }

        public String getSign_specification() {
            return sign_specification;
        }

        public void setSign_specification(String sign_specification) {
            this.sign_specification = sign_specification;
        }

        public String getSign_modeStyle() {
            return sign_modeStyle;
        }

        public void setSign_modeStyle(String sign_modeStyle) {
            this.sign_modeStyle = sign_modeStyle;
        }

        public int getAvg_nums() {
            return avg_nums;
        }

        public void setAvg_nums(int avg_nums) {
            this.avg_nums = avg_nums;
        }

        public int getX_nums() {
            return x_nums;
        }

        public void setX_nums(int x_nums) {
            this.x_nums = x_nums;
        }

        public int getTen_nums() {
            return ten_nums;
        }

        public void setTen_nums(int ten_nums) {
            this.ten_nums = ten_nums;
        }

        public int getRing_nums() {
            return ring_nums;
        }

        public void setRing_nums(int ring_nums) {
            this.ring_nums = ring_nums;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getModeStyle() {
            return modeStyle;
        }

        public void setModeStyle(String modeStyle) {
            this.modeStyle = modeStyle;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public int getNextPos() {
            return nextPos;
        }

        public void setNextPos(int nextPos) {
            this.nextPos = nextPos;
        }

        public int getNextParentPos() {
            return nextParentPos;
        }

        public void setNextParentPos(int nextParentPos) {
            this.nextParentPos = nextParentPos;
        }

        public boolean isBg() {
            return isBg;
        }

        public void setBg(boolean bg) {
            isBg = bg;
        }
    }
    /**
     * Describes a single shot. Every field is a string, even the numeric ones such as score, heart
     * rate and marks, so readers must parse them and handle null or non-numeric text.
     */
    public static class SubTotal {
        private String index;
        private String score;
        private String value;
        private String timeStamp;
        private String heart_rate;
        private String oxygen;
        /**
         * The x and y marks are strings, set separately with no pairing check.
         */
        private String mark_x;
        private String mark_y;
        public String getIndex() {
            return index;
        }
        public void setIndex(String index) {
            this.index = index;
        }
        public String getScore() {
            return score;
        }
        public void setScore(String score) {
            this.score = score;
        }
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public String getTimeStamp() {
            return timeStamp;
        }
        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
        public String getHeart_rate() {
            return heart_rate;
        }
        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }
        public String getOxygen() {
            return oxygen;
        }
        public void setOxygen(String oxygen) {
            this.oxygen = oxygen;
        }
        public String getMark_x() {
            return mark_x;
        }
        public void setMark_x(String mark_x) {
            this.mark_x = mark_x;
        }
        public String getMark_y() {
            return mark_y;
        }
        public void setMark_y(String mark_y) {
            this.mark_y = mark_y;
        }
    }


}

/*
 * Holds the two result types of FileUtils' id-to-name and name-to-id lookups, both filled through
 * setters.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * One province of the bundled location.json, an array of {id, name, city:[{id, name}]}. The
 * nested pairs are filled by FileUtils when it looks names up by id, or ids by name.
 */
public class LocationBean {

    /**
     * Province and city names found for a pair of ids.
     */
    public static class LocationPair {
        private String pName;
        private String cName;

        /**
         * Setter names keep the lower-case p and c of the field names: setpName, not setPName.
         */
        public void setpName(String pName) {
            this.pName = pName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    /**
     * Province and city ids found for a pair of names. cId stays null when only the province
     * matched.
     */
    public static class LocationPair2 {
        /**
         * Ids are held as strings, e.g. "11" rather than the int 11.
         */
        private String pId;
        private String cId;

        public void setpId(String pId) {
            this.pId = pId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }
    }
}

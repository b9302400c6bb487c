package com.lorridor.bean;

/**
 * The item's shop: its name, rank image and three scores (description, service, delivery).
 */
public class ShopInfo {
    private String shopName;
    private String shopRankImage;
    private DsrInfo dsrInfo;

    public static class DsrInfo {
        private Dsr dm;
        private Dsr sa;
        private Dsr ds;

        public Dsr getDm() {
            return dm;
        }

        public Dsr getSa() {
            return sa;
        }

        public Dsr getDs() {
            return ds;
        }
    }

    /** A score: its value v, and its trend c (1 down). */
    public static class Dsr {
        private String v;
        private int c;

        public String getV() {
            return v;
        }

        public int getC() {
            return c;
        }
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopRankImage() {
        return shopRankImage;
    }

    public DsrInfo getDsrInfo() {
        return dsrInfo;
    }
}

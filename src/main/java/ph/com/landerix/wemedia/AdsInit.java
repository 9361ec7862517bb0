/*
 * Holds the per-provider ad IDs used at init. There are two providers, cloudmobi and dap, and each
 * carries three slots (open_screen, info_flow and info), with each slot holding one ads_id string.
 * No field is annotated, so when reached through the init key of Ads, Gson matches JSON keys to
 * these exact field names. Every getter returns its field unchanged, so a missing provider, slot
 * or id reads as null.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class AdsInit implements Serializable {
    private static long serialVersionUID = 1l;

    /**
     * Each provider is optional on its own. For example, a payload with only dap leaves
     * getCloudmobi returning null while getDap is filled.
     */
    private CloudmobiEntity cloudmobi;
    private DapEntity dap;

    public CloudmobiEntity getCloudmobi() {
        return cloudmobi;
    }

    public void setCloudmobi(CloudmobiEntity cloudmobi) {
        this.cloudmobi = cloudmobi;
    }

    public DapEntity getDap() {
        return dap;
    }

    public void setDap(DapEntity dap) {
        this.dap = dap;
    }

    /**
     * A non-static inner class, so each instance belongs to an AdsInit. Its three slots share the
     * same shape, but each has its own type.
     */
    public class CloudmobiEntity implements Serializable {

        private OpenScreenEntity open_screen;
        private InfoFlowEntity info_flow;
        private InfoEntity info;

        public OpenScreenEntity getOpen_screen() {
            return open_screen;
        }

        public void setOpen_screen(OpenScreenEntity open_screen) {
            this.open_screen = open_screen;
        }

        public InfoFlowEntity getInfo_flow() {
            return info_flow;
        }

        public void setInfo_flow(InfoFlowEntity info_flow) {
            this.info_flow = info_flow;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        /**
         * One ads_id string per slot. The same field name appears in the two sibling slot types
         * and in the dap slot types.
         */
        public class OpenScreenEntity implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }

        public class InfoFlowEntity implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }

        public class InfoEntity implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }
    }

    /**
     * Same layout as CloudmobiEntity, but built from its own X-suffixed slot types. So a cloudmobi
     * slot object cannot be assigned where a dap slot is expected, even though both hold only an
     * ads_id.
     */
    public class DapEntity implements Serializable {

        private OpenScreenEntityX open_screen;
        private InfoFlowEntityX info_flow;
        private InfoEntityX info;

        public OpenScreenEntityX getOpen_screen() {
            return open_screen;
        }

        public void setOpen_screen(OpenScreenEntityX open_screen) {
            this.open_screen = open_screen;
        }

        public InfoFlowEntityX getInfo_flow() {
            return info_flow;
        }

        public void setInfo_flow(InfoFlowEntityX info_flow) {
            this.info_flow = info_flow;
        }

        public InfoEntityX getInfo() {
            return info;
        }

        public void setInfo(InfoEntityX info) {
            this.info = info;
        }

        /**
         * Mirrors CloudmobiEntity.OpenScreenEntity field for field, with a separate type under the
         * dap provider.
         */
        public class OpenScreenEntityX implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }

        /**
         * Mirrors CloudmobiEntity.InfoFlowEntity under the dap provider.
         */
        public class InfoFlowEntityX implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }

        /**
         * Mirrors CloudmobiEntity.InfoEntity under the dap provider.
         */
        public class InfoEntityX implements Serializable {
            private String ads_id;

            public String getAds_id() {
                return ads_id;
            }

            public void setAds_id(String ads_id) {
                this.ads_id = ads_id;
            }
        }
    }
}

/*
 * Models an ad configuration tree: one AdInfo holds six provider slots, and each slot has
 * open-screen, info-flow and info placements whose numeric settings are stored as strings. The
 * self, dap, cloudmobi and mintegral slots share the SelfEntity shape, which adds app ids and
 * extra position ids, while facebook and google each have their own nested types. Reading is lazy:
 * getIs_open and getProbability parse the stored text on every call and fall back to 0 on any
 * exception, printing the stack trace. Setters store values as given, with no validation, so a bad
 * value only shows up when its getter runs.
 */
package ph.com.landerix;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private static long serialVersionUID = 1L;

    /**
     * These fields are plain references: each getter returns null until its setter has run, and
     * nothing checks that a slot is filled.
     */
    private SelfEntity self;
    private FacebookEntity facebook;
    private GoogleEntity google;
    /**
     * dap, cloudmobi and mintegral reuse SelfEntity, so they carry the same app id and position id
     * fields as self.
     */
    private SelfEntity dap;
    private SelfEntity cloudmobi;
    private SelfEntity mintegral;

    /**
     * The mintegral field is read and written through setMinte and getMinte, whose names differ
     * from the field's name.
     */
    public void setMinte(SelfEntity mintegral) {
        this.mintegral = mintegral;
    }

    public SelfEntity getMinte() {
        return mintegral;
    }

    public SelfEntity getDap() {
        return dap;
    }

    public void setDap(SelfEntity dap) {
        this.dap = dap;
    }

    public SelfEntity getCloudmobi() {
        return cloudmobi;
    }

    public void setCloudmobi(SelfEntity cloudmobi) {
        this.cloudmobi = cloudmobi;
    }

    public SelfEntity getSelf() {
        return self;
    }

    public void setSelf(SelfEntity self) {
        this.self = self;
    }

    public FacebookEntity getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookEntity facebook) {
        this.facebook = facebook;
    }

    public GoogleEntity getGoogle() {
        return google;
    }

    public void setGoogle(GoogleEntity google) {
        this.google = google;
    }

    /**
     * Prints only self, facebook and google; dap, cloudmobi and mintegral do not appear in the
     * output.
     */
    @Override
    public String toString() {
        return "AdInfo{" +
                "self=" + self +
                ", facebook=" + facebook +
                ", google=" + google +
                '}';
    }

    /**
     * FacebookEntity is a static nested class, so it can be created without an AdInfo, but its
     * three placement classes are inner classes and each of their instances needs an enclosing
     * FacebookEntity.
     */
    public static class FacebookEntity implements Serializable {
        /**
         * The placement objects do not override toString, so this output shows their class name
         * and hash code rather than their fields.
         */
        @Override
        public String toString() {
            return "FacebookEntity{" +
                    "open_screen=" + open_screen +
                    ", info_flow=" + info_flow +
                    ", info=" + info +
                    '}';
        }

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
         * These placement types share simple names with the ones in GoogleEntity and SelfEntity
         * but are separate types, so code outside must qualify them, for example
         * AdInfo.FacebookEntity.OpenScreenEntity.
         */
        public class OpenScreenEntity implements Serializable {
            /**
             * is_open and probability are kept as raw strings and converted only when read, so a
             * setter never fails on malformed text.
             */
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;

            /**
             * Parses is_open on each call. "1" gives 1, while null, "1.0", " 1" or "2147483648"
             * throw inside Integer.valueOf; the exception is caught, its stack trace is printed
             * and 0 is returned. A stored "0" and an unreadable value therefore look the same to
             * callers.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Parses probability on each call. "0.35" gives 0.35, and " 0.35 " also gives 0.35
             * because Double.valueOf trims surrounding whitespace. null throws and "35%" fails;
             * both are caught and turned into 0.0.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            /**
             * location_id and location_type are returned as stored, with no parsing and no null
             * replacement.
             */
            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }
        }

        /**
         * Has the same string fields and parsing as OpenScreenEntity, plus an int position.
         */
        public class InfoFlowEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;
            /**
             * position is a primitive int, so it reads 0 until setPosition is called and cannot be
             * told apart from an explicit 0.
             */
            private int position;

            /**
             * Follows the same rule as OpenScreenEntity.getIs_open: any parse failure, including
             * null, yields 0 after a stack trace.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Returns 0.0 on null or unparseable text. Text such as "1e-1" is accepted by
             * Double.valueOf and gives 0.1.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }
        }

        /**
         * Holds the same four string fields as OpenScreenEntity, without a position.
         */
        public class InfoEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;

            /**
             * Converts is_open on every call with Integer.valueOf: "7" gives 7, and "abc" gives 0
             * with a printed trace.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Converts probability on every call; a missing value returns 0.0 rather than throwing
             * to the caller.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }
        }
    }

    /**
     * SelfEntity is a non-static inner class of AdInfo, so each instance must be created through
     * an enclosing AdInfo instance. The same holds for its nested InfoFlowEntity and InfoEntity,
     * which need an enclosing SelfEntity.
     */
    public class SelfEntity implements Serializable {
        /**
         * open_screen uses the package-level ph.com.landerix.OpenScreenEntity, fully qualified,
         * rather than a type nested in AdInfo.
         */
        private ph.com.landerix.OpenScreenEntity open_screen;
        private InfoFlowEntity info_flow;
        private InfoEntity info;
        /**
         * app_id, gdt_app_id and baidu_app_id are plain strings returned exactly as set, and are
         * null when absent.
         */
        private String app_id;
        private String gdt_app_id;
        private String baidu_app_id;

        /**
         * Unlike AdInfo.toString, this includes every field. The nested InfoFlowEntity and
         * InfoEntity print in the default Object form, and the id strings are wrapped in single
         * quotes, so a null id shows as 'null'.
         */
        @Override
        public String toString() {
            return "SelfEntity{" +
                    "open_screen=" + open_screen +
                    ", info_flow=" + info_flow +
                    ", info=" + info +
                    ", app_id='" + app_id + '\'' +
                    ", gdt_app_id='" + gdt_app_id + '\'' +
                    ", baidu_app_id='" + baidu_app_id + '\'' +
                    '}';
        }

        public ph.com.landerix.OpenScreenEntity getOpen_screen() {
            return open_screen;
        }

        public void setOpen_screen(ph.com.landerix.OpenScreenEntity open_screen) {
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

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getGdt_app_id() {
            return gdt_app_id;
        }

        public void setGdt_app_id(String gdt_app_id) {
            this.gdt_app_id = gdt_app_id;
        }

        public String getBaidu_app_id() {
            return baidu_app_id;
        }

        public void setBaidu_app_id(String baidu_app_id) {
            this.baidu_app_id = baidu_app_id;
        }

        /**
         * Adds gdtpos_id and baidupos_id to the shared placement fields; these are two more
         * position id strings kept alongside location_id.
         */
        public class InfoFlowEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;
            private String gdtpos_id;
            private String baidupos_id;
            /**
             * Defaults to 0, like the position fields in the Facebook and Google info-flow types.
             */
            private int position;

            /**
             * Parses is_open on every call; a stored "0" and a failed parse both return 0.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Parses probability on every call: "0.5" gives 0.5, and "abc" throws
             * NumberFormatException inside the try and returns 0.0.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }

            /**
             * gdtpos_id and baidupos_id are neither converted nor defaulted; callers get null if
             * they were never set.
             */
            public String getGdtpos_id() {
                return gdtpos_id;
            }

            public void setGdtpos_id(String gdtpos_id) {
                this.gdtpos_id = gdtpos_id;
            }

            public String getBaidupos_id() {
                return baidupos_id;
            }

            public void setBaidupos_id(String baidupos_id) {
                this.baidupos_id = baidupos_id;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }
        }

        /**
         * Has the same fields as this class's InfoFlowEntity, except position.
         */
        public class InfoEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;
            private String gdtpos_id;
            private String baidupos_id;

            /**
             * Returns the parsed int, or 0 with a printed trace on null or on non-integer text
             * such as "2.0".
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Returns the parsed double, or 0.0 on failure. Values outside 0 to 1 are returned
             * unchanged, since no range check is made.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }

            public String getGdtpos_id() {
                return gdtpos_id;
            }

            public void setGdtpos_id(String gdtpos_id) {
                this.gdtpos_id = gdtpos_id;
            }

            public String getBaidupos_id() {
                return baidupos_id;
            }

            public void setBaidupos_id(String baidupos_id) {
                this.baidupos_id = baidupos_id;
            }
        }
    }

    /**
     * GoogleEntity is an inner class of AdInfo with its own app_id and three placement types;
     * unlike SelfEntity, it has no extra position id fields.
     */
    public class GoogleEntity implements Serializable {
        private OpenScreenEntity open_screen;
        private InfoFlowEntity info_flow;
        private InfoEntity info;
        private String app_id;

        /**
         * Lists all four fields and quotes app_id; the placements print in the default Object
         * form.
         */
        @Override
        public String toString() {
            return "GoogleEntity{" +
                    "open_screen=" + open_screen +
                    ", info_flow=" + info_flow +
                    ", info=" + info +
                    ", app_id='" + app_id + '\'' +
                    '}';
        }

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

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        /**
         * Mirrors FacebookEntity.OpenScreenEntity field for field, but is a separate type nested
         * in GoogleEntity.
         */
        public class OpenScreenEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;

            /**
             * Uses the same parsing as the other getIs_open methods: "3" gives 3, and "three"
             * gives 0.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Returns 0.0 on any failure; a stored "-0.2" parses to -0.2, since no bounds are
             * applied.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }
        }

        public class InfoFlowEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;
            /**
             * An extra int position that reads 0 until it is set.
             */
            private int position;

            /**
             * Each call parses is_open again, so a change made through setIs_open is seen on the
             * next read.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Each call parses probability again and returns 0.0 when parsing throws.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }
        }

        /**
         * Holds the same four string fields as GoogleEntity.OpenScreenEntity, without a position.
         */
        public class InfoEntity implements Serializable {
            private String is_open;
            private String location_type;
            private String probability;
            private String location_id;

            /**
             * Integer.valueOf accepts a leading sign, so "+1" gives 1 and "-1" gives -1; any other
             * failure gives 0.
             */
            public int getIs_open() {
                try {
                    return Integer.valueOf(is_open);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getLocation_type() {
                return location_type;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            /**
             * Failures from Double.valueOf, including null input, are caught here and reported as
             * 0.0.
             */
            public double getProbability() {
                try {
                    return Double.valueOf(probability);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public String getLocation_id() {
                return location_id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }
        }
    }
}

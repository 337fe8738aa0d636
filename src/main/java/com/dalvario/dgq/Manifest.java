package com.dalvario.dgq;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name used by the Getui push service for this package.
         */
        public static final String dgq = "getui.permission.GetuiService.com.dalvario.dgq";
    }
}

/*
 * Holds the custom permission name string declared under the package.
 */
package com.lz.quwan;

public final class Manifest
{
    public static final class permission
    {
        public static final String TT_PANGOLIN = "com.lz.quwan.openadsdk.permission.TT_PANGOLIN";
    }
}

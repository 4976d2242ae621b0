// Stand-in for the MobSDK core (com.mob.MobSDK): the privacy consent is accepted and nothing else happens.
package com.mob;

public class MobSDK {

    /**
     * callback may be null; it is never called.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}

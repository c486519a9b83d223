/*
 * Reports the fixed loader target name "fabric" to any caller asking which platform is running.
 */
package architectury_inject_rpgwarehouse261_auctionhousecommon_4dd6e0cb752d411297049591b845e640_6914a301ce18f3c887ca1a2e44783d806346303b340b39cf38cecfac70af2a09rpgwarehouseauctionhousecommon2612106b004bdevjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}

/*
 * Client entrypoint whose startup just calls AHPacketsClient.registerClient.
 */
package com.welrolin.client;

import net.fabricmc.api.ClientModInitializer;

public class AuctionHouseClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AHPacketsClient.registerClient();
    }
}

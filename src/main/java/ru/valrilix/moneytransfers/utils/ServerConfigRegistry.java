/*
 * Keeps the list of selectable server configurations, built once when the class loads. Production
 * is always first, and a Test entry follows only when its system properties are set. findByName
 * looks a config up by exact name.
 */
package ru.valrilix.moneytransfers.utils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ru.valrilix.moneytransfers.model.ServerConfig;

public final class ServerConfigRegistry {
    public static ServerConfigRegistry INSTANCE;
    private static ArrayList<ServerConfig> servers;

    static {
        new ServerConfigRegistry();
    }

    private ServerConfigRegistry() {
        INSTANCE = this;
        ArrayList<ServerConfig> arrayList = new ArrayList<>();
        arrayList.add(new ServerConfig("Production", "https://api.transfers.example/", "https://mobile-api.transfers.example/", "https://edge.transfers.example/mt/", true));
        // The Test server's URLs come from system properties; without them the list has only
        // Production.
        String testGiveeUrl = System.getProperty("transfers.test.giveeUrl", "");
        String testMobileUrl = System.getProperty("transfers.test.mobileUrl", "");
        String testEdgeUrl = System.getProperty("transfers.test.edgeUrl", "");
        // Both the givee and mobile URLs must be non-blank, but the edge URL may be blank;
        // Boolean.parseBoolean treats any pinning value other than "true" (ignoring case) as
        // false.
        if ((!StringsKt.isBlank(testGiveeUrl)) && (!StringsKt.isBlank(testMobileUrl))) {
            arrayList.add(new ServerConfig("Test", testGiveeUrl, testMobileUrl, testEdgeUrl, Boolean.parseBoolean(System.getProperty("transfers.test.pinning", "true"))));
        }
        servers = arrayList;
    }

    public static ArrayList<ServerConfig> getServers() {
        // Returns the live list itself, so changes a caller makes affect later lookups.
        return servers;
    }

    // Falls back to the first configured server when no name matches.
    public static ServerConfig findByName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        ArrayList<ServerConfig> arrayList = servers;
        Object obj = null;
        boolean found = false;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Once a match is found, the loop stops on its next step, so the first config with
            // that name wins; the comparison is case-sensitive.
            if (found) {
                break;
            } else if (((ServerConfig) next).getName().equals(name)) {
                found = true;
                obj = next;
            }
        }
        ServerConfig serverConfig = (ServerConfig) obj;
        // Production is always added first, so get(0) always has an element and unknown names
        // resolve to Production.
        return serverConfig == null ? servers.get(0) : serverConfig;
    }
}

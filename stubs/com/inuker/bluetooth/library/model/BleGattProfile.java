// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The services found on a device after connecting, each with its characteristics. */
public class BleGattProfile {
    private final Map<UUID, List<UUID>> services;

    public BleGattProfile(Map<UUID, List<UUID>> services) {
        this.services = Collections.unmodifiableMap(new LinkedHashMap<>(services));
    }

    public Map<UUID, List<UUID>> getServices() {
        return services;
    }

    public boolean containsCharacter(UUID service, UUID character) {
        List<UUID> characters = services.get(service);
        return characters != null && characters.contains(character);
    }
}

package com.valleria.init;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Loads the time-zone rules from the bundled TZDB.dat asset and registers them
 * with the date/time library, once per process.
 */
public final class TzdbInitializer {

  private static final AtomicBoolean initialized = new AtomicBoolean();

  /**
   * Only the first call has an effect; later calls return immediately.
   */
  public static void initialize(Application application) {
    // The flag is set before loading, so a failed load still marks the process as initialized and
    // later calls will not retry.
    if (!initialized.getAndSet(true)) {
      try (InputStream in = application.getAssets().open("org/threeten/bp/TZDB.dat")) {
        TzdbZoneRulesProvider provider = new TzdbZoneRulesProvider(in);
        ZoneRulesProvider.registerProvider(provider);
      } catch (IOException e) {
        throw new IllegalStateException("TZDB.dat missing from assets.", e);
      }
    }
  }

}

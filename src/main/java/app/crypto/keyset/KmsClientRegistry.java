/*
 * Picks a KmsClient for a key URI from a shared copy-on-write list of registered clients, or
 * throws GeneralSecurityException when none matches.
 */
package app.crypto.keyset;

import com.google.android.gms.internal.play_billing.B1_2;

import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList<KmsClient> kmsClients = new CopyOnWriteArrayList<>();

    public static KmsClient getAndroidKeystoreClient(final String keyUri) throws GeneralSecurityException {
        Iterator<KmsClient> iterator = kmsClients.iterator();

        while (iterator.hasNext()) {
            KmsClient kmsClient = iterator.next();

            kmsClient.getClass();
            // only Android Keystore key URIs are supported
            if (keyUri.toLowerCase(Locale.US).startsWith("android-keystore://")) {
                return kmsClient;
            }
        }

        throw new GeneralSecurityException(B1_2.r("No KMS client does support: ", keyUri));
    }
}

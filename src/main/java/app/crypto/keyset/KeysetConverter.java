/*
 * Builds a KeysetInfo summary from a Keyset. It copies the primary key id and, for each key in
 * list order, the key's type URL, output prefix type, status and key id. From a key's KeyData only
 * the type URL is read, so key material never reaches the result.
 */
package app.crypto.keyset;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.nio.charset.Charset;

public abstract class KeysetConverter {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Charset.forName("UTF-8");
    }

    /**
     * An empty key list yields a KeysetInfo with only the primary key id set and no key entries.
     * Keys that share an id are copied one entry each, as they appear.
     */
    public static KeysetInfo getKeysetInfo(Keyset keysetSpec) {
        KeysetInfo.Builder infoBuilder = KeysetInfo.newBuilder();

        // primary key id
        int keysetID = keysetSpec.getPrimaryKeyId();
        infoBuilder.setPrimaryKeyId(keysetID);

        // add key entry
        for (Keyset.Key key : keysetSpec.getKeyList()) {
            KeysetInfo.KeyInfo.Builder keyInfoBuilder = KeysetInfo.KeyInfo.newBuilder();

            // copy from keyEntry
            String keyType = key.getKeyData().getTypeUrl();
            keyInfoBuilder.setTypeUrl(keyType);

            OutputPrefixType outputPrefixType = key.getOutputPrefixType();
            keyInfoBuilder.setOutputPrefixType(outputPrefixType);

            // copy status
            KeyStatusType status = key.getStatus();
            keyInfoBuilder.setStatus(status);

            // copy key id
            int keyID = key.getKeyId();
            keyInfoBuilder.setKeyId(keyID);

            KeysetInfo.KeyInfo keyInfo = keyInfoBuilder.build();
            infoBuilder.addKeyInfo(keyInfo);
        }

        return infoBuilder.build();
    }
}

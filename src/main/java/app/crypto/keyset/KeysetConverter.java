package app.crypto.keyset;

import proto.KeyEntry;
import proto.KeyProto;
import proto.KeyStatus;
import proto.KeysetProto;
import proto.KeysetSpec;
import proto.OutputPrefixType;

import com.google.crypto.tink.shaded.protobuf.v_2;

import java.nio.charset.Charset;

public abstract class KeysetConverter {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Charset.forName("UTF-8");
    }

    /**
     * Copies the primary key id and, per entry, only the type URL, output prefix type, status and
     * key id. Other key data is left out. Keys keep the spec's order. An empty key list yields a
     * keyset holding just the primary id.
     */
    public static KeysetProto buildKeyset(KeysetSpec keysetSpec) {
        v_2 keys = KeysetProto.newBuilder();

        // primary key id
        int keysetID = keysetSpec.getPrimaryKeyId();
        keys.e();
        KeysetProto.setPrimaryKeyId((KeysetProto) keys.p, keysetID);

        // add key entry
        for (KeyEntry e : keysetSpec.getKeyList()) {
            v_2 key = KeyProto.newBuilder();

            // copy from keyEntry
            String keyType = e.getKeyData().getTypeUrl();
            key.e();
            KeyProto.setTypeUrl((KeyProto) key.p, keyType);

            OutputPrefixType outputPrefixType = e.getOutputPrefixType();
            key.e();
            KeyProto.setOutputPrefixType((KeyProto) key.p, outputPrefixType);

            // copy status
            KeyStatus status = e.getStatus();
            key.e();
            KeyProto.setStatus((KeyProto) key.p, status);

            // copy key id
            int keyID = e.getKeyId();
            key.e();
            KeyProto.setKeyId((KeyProto) key.p, keyID);

            KeyProto k = (KeyProto) key.b();
            keys.e();
            KeysetProto.addKey((KeysetProto) keys.p, k);
        }

        return (KeysetProto) keys.b();
    }
}

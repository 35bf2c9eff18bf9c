// Stand-in for Tink's KMS client (com.google.crypto.tink.KmsClient): the type of a registered client.
package kms;

public interface KmsClient {}

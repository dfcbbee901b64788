// Stand-in for the device's "AndroidKeyStore" security provider: a device keystore is a host not
// here and Robolectric brings none. Keeps RSA key pairs in memory, made with the JDK's own RSA
// generator, under the alias of the KeyPairGeneratorSpec they were made with. Register it with
// AndroidKeyStoreProvider.install() before the app first uses the keystore.
package com.belvarel.stubs;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the device keystore, which keeps keys in device storage across restarts, this stub holds
 * them in two static maps shared by every Store and Generator in the JVM. They last only until the
 * process ends, or until a test removes them.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new LinkedHashMap<>();
    private static final Map<String, Date> CREATED = new LinkedHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "In-memory stand-in for the Android keystore (RSA key pairs)");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Registers a fresh provider, replacing one registered earlier under the same name. */
    public static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** The public key as a certificate, as the device keystore hands out a self-signed one. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("in-memory");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            // Returns the public key's encoding, whereas the device keystore's certificate gives
            // an X.509 certificate encoding.
            return publicKey.getEncoded();
        }

        /** Self-signed: only its own key verifies it. */
        @Override
        public void verify(PublicKey key) throws SignatureException {
            // Only compares keys and checks no signature, unlike a real self-signed certificate.
            if (!publicKey.equals(key)) {
                throw new SignatureException("Certificate was not signed with this key");
            }
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws SignatureException {
            verify(key);
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public String toString() {
            return "Certificate of " + publicKey;
        }
    }

    /** Makes a pair under the spec's alias; RSA size from the spec, else 2048 bits. */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyPairGeneratorSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("Initialize with a KeyPairGeneratorSpec naming the alias");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Android's keystore generator also accepts a KeyGenParameterSpec; this stub rejects
            // one.
            if (!(params instanceof KeyPairGeneratorSpec)) {
                throw new InvalidAlgorithmParameterException("Expected a KeyPairGeneratorSpec");
            }
            spec = (KeyPairGeneratorSpec) params;
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                // Always RSA, because the spec's key type is never read, while Android's generator
                // can also make EC pairs. The spec's subject, serial number and validity dates are
                // ignored too.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048, random);
                KeyPair pair = rsa.generateKeyPair();
                synchronized (ENTRIES) {
                    ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                            new Certificate[] {new PublicKeyCertificate(pair.getPublic())}));
                    CREATED.put(spec.getKeystoreAlias(), new Date());
                }
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads the pairs the generator made; like the device keystore, it is loaded with null. */
    public static final class Store extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("The Android keystore is loaded with null");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The Android keystore cannot be stored");
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            synchronized (ENTRIES) {
                return ENTRIES.get(alias);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (ENTRIES) {
                return CREATED.get(alias);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof PrivateKey) || chain == null || chain.length == 0) {
                throw new KeyStoreException("Only private keys with their certificate chain are kept");
            }
            synchronized (ENTRIES) {
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
                CREATED.put(alias, new Date());
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not accepted");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Android's keystore accepts trusted certificate entries; this stub refuses them, and
            // engineIsCertificateEntry never reports one.
            throw new KeyStoreException("Only key pairs are kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (ENTRIES) {
                ENTRIES.remove(alias);
                CREATED.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (ENTRIES) {
                return ENTRIES.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (ENTRIES) {
                return ENTRIES.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, KeyStore.PrivateKeyEntry> entry : ENTRIES.entrySet()) {
                    if (entry.getValue().getCertificate().equals(cert)) {
                        return entry.getKey();
                    }
                }
            }
            return null;
        }
    }
}

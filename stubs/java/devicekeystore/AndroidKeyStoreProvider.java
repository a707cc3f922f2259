/*
 * Stand-in for the device's key store (the "AndroidKeyStore" security provider that Android installs in every
 * app process; the host, Robolectric, has none). It keeps AES keys by alias in memory, as long as the process
 * lives: KeyStore.getInstance("AndroidKeyStore") with load(null) and getKey(alias, null), and
 * KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with a KeyGenParameterSpec, whose generateKey()
 * makes a 128-bit key and keeps it under the spec's alias. The keys are plain AES keys: ciphers come from the host's
 * other providers, and no authentication is enforced. Nothing else of the key store is kept.
 */
package devicekeystore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** The keys by alias. */
    final Map<String, Key> keys = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the device's key store");
        putService(new Engine(this, "KeyStore", NAME));
        putService(new Engine(this, "KeyGenerator", "AES"));
    }

    /** Makes the engines itself, so that they come from the class loader that loaded this provider. */
    private static final class Engine extends Service {
        Engine(AndroidKeyStoreProvider provider, String type, String algorithm) {
            super(provider, type, algorithm, type.equals("KeyStore") ? Store.class.getName() : AesGenerator.class.getName(), null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            AndroidKeyStoreProvider provider = (AndroidKeyStoreProvider) getProvider();
            return getType().equals("KeyStore") ? new Store(provider) : new AesGenerator(provider);
        }
    }

    /** The key store: reads the kept keys. */
    static final class Store extends KeyStoreSpi {
        private final AndroidKeyStoreProvider provider;

        Store(AndroidKeyStoreProvider provider) {
            this.provider = provider;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // the device's key store needs no loading
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return provider.keys.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return provider.keys.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(provider.keys.keySet());
        }

        @Override
        public int engineSize() {
            return provider.keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return provider.keys.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            provider.keys.remove(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the key store's KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the key store's KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("the stand-in keeps no certificates");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device's key store is not written out");
        }
    }

    /** The AES key generator: makes a key for the spec's alias and keeps it. */
    static final class AesGenerator extends KeyGeneratorSpi {
        private final AndroidKeyStoreProvider provider;
        private final SecureRandom random = new SecureRandom();
        private String alias;

        AesGenerator(AndroidKeyStoreProvider provider) {
            this.provider = provider;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new IllegalArgumentException("the key store makes keys from a KeyGenParameterSpec");
            }
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the key store makes keys from a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("the key store makes keys from a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialised");
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            provider.keys.put(alias, key);
            return key;
        }
    }
}
